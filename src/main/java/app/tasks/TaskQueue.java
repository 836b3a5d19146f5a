/*
 * Keeps an ordered list of named runnables, which runAll runs first-in first-out, removing each
 * task before it runs. enqueue can first drop the queued tasks that share the new task's name,
 * leaving one pending task for that name.
 */
package app.tasks;

import app.util.ListUtils;

import java.util.LinkedList;
import java.util.List;

public class TaskQueue
{
	private final List tasks;

	public TaskQueue()
	{
		tasks = new LinkedList();
	}

	public void removeTasksNamed(final String name)
	{
		ListUtils.removeIf(tasks, new ListUtils.Predicate()
		{
			public boolean matches(NamedTask task)
			{
				return name.equals(task.getName());
			}

			@Override
			public boolean test(Object obj)
			{
				return matches((NamedTask)obj);
			}
		});
	}

	public void enqueue(NamedTask task, boolean removePrevious)
	{
		if(removePrevious)
			removeTasksNamed(task.getName());
		tasks.add(task);
	}

	public void clearTasks()
	{
		tasks.clear();
	}

	public void runAll()
	{
		// Emptiness is checked on every pass, so tasks enqueued while running also run before this
		// returns.
		for(; !tasks.isEmpty(); ((NamedTask)tasks.remove(0)).run());
	}

	public static abstract class NamedTask
		implements Runnable
	{

		public String getName()
		{
			return name;
		}

		private final String name;

		public NamedTask(String name)
		{
			this.name = name;
		}
	}
}
