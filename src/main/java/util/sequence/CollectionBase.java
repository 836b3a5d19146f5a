package util.sequence;

/**
 * Empty abstract class that only extends ToListKt and inherits its static toList.
 */
public abstract class CollectionBase extends ToListKt
{
}
