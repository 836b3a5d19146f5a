/*
 * Wraps an iterator as a Sequence that can be iterated only once; constrainOnce returns an already
 * once-only sequence unchanged instead of wrapping it again.
 */
package util.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

abstract class SequenceBuildersKt extends SequenceBase
{
	public static Sequence asSequence(final Iterator iterator)
	{
		Intrinsics.checkNotNullParameter(iterator, "<this>");
		return SequenceBuildersKt.constrainOnce(
			new Sequence() {
				@Override
				public Iterator iterator(){
					// Every call returns the same iterator, and constrainOnce makes a second
					// iteration throw.
					return iterator;
				}
		});
	}

  public static final Sequence constrainOnce(Sequence sequence) {
    Intrinsics.checkNotNullParameter(sequence, "<this>");
    return ( sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence) );
  }
}
