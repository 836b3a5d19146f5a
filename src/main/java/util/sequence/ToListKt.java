/*
 * Collects a Sequence into a List, handling the empty and single-element cases separately.
 */
package util.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import kotlin.jvm.internal.Intrinsics;

abstract class ToListKt extends IterableBase
{

  public static List toList(Sequence sequence) {
    Intrinsics.checkNotNullParameter(sequence, "<this>");
    Iterator iterator = sequence.iterator();
    // An empty sequence returns Kotlin's empty list and one element a listOf list. Two or more
    // fill a new ArrayList: a sequence 1, 2 gives [1, 2].
    if (!iterator.hasNext()) {
      return CollectionsKt.emptyList();
    }
    Object first = iterator.next();
    if (!iterator.hasNext()) {
      return CollectionsKt.listOf(first);
    }
    List list = new ArrayList();
    list.add(first);
    while (iterator.hasNext()) {
      list.add(iterator.next());
    }
    return list;
  }
}
