package util.sequence;

/**
 * Base of the sequence helpers, as in the library they come from; it adds nothing.
 */
abstract class SequenceBase
{
}
