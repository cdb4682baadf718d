/*
 * Checks TaskManager's tick loop with four inner tasks whose run methods record their name in a
 * shared list. A tick runs the tasks from highest to lowest priority and keeps going past a task
 * that throws. It stops at a blocking task that returns true. The manager reports as its current
 * task the name of the last task that returned true. The last case checks that sleep inside a task
 * makes the manager skip its following run calls, and that stop ends the loop for good.
 */
package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	/**
	 * Every inner task writes here, so the list's order is the order in which the manager called
	 * them; JUnit makes a new test instance per test, so each test starts with an empty list and a
	 * new manager.
	 */
	private final List<String> ran = new ArrayList<>();
	private final TaskManager manager = new TaskManager();

	/**
	 * Lowest priority, so it runs last, and it always returns true, so when it runs it becomes the
	 * current task.
	 */
	@TaskDesc(name = "low", priority = 1)
	class Low extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("low");
			return true;
		}
	}

	/**
	 * Highest priority, so it runs first, but it returns false and so is never named as the
	 * current task.
	 */
	@TaskDesc(name = "high", priority = 5)
	class High extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("high");
			return false;
		}
	}

	@TaskDesc(name = "blocking", priority = 3, blocking = true)
	class Blocking extends Task
	{
		/**
		 * Returned by run, so it decides whether this blocking task counts as having acted and
		 * therefore ends the tick.
		 */
		boolean acts;
		/**
		 * Ticks passed to sleep before returning; 0 means no sleep.
		 */
		int sleepFor;

		@Override
		public boolean run()
		{
			ran.add("blocking");
			if (sleepFor > 0)
			{
				// As the third test shows, sleep(2) makes the manager skip its next two run calls.
				sleep(sleepFor);
			}
			return acts;
		}
	}

	@TaskDesc(name = "throwing", priority = 4)
	class Throwing extends Task
	{
		@Override
		public boolean run()
		{
			ran.add("throwing");
			// Throws on every run; the first test expects blocking and low still to run after it.
			throw new NullPointerException();
		}
	}

	@Test
	void runsByPriorityPastAThrowingTaskAndNamesTheLastThatActed()
	{
		// Given out of order as priorities 1, 3, 5, 4, yet the asserted run order is 5, 4, 3, 1,
		// so the manager sorts by priority itself.
		manager.start(List.of(new Low(), new Blocking(), new High(), new Throwing()));
		assertNull(manager.getCurrentTask());
		manager.run();
		assertEquals(List.of("high", "throwing", "blocking", "low"), ran);
		// High returned false and blocking did not act, so low, which returned true last, is the
		// current task.
		assertEquals("low", manager.getCurrentTask());
	}

	@Test
	void aBlockingTaskThatActsEndsTheTick()
	{
		Blocking blocking = new Blocking();
		blocking.acts = true;
		manager.start(List.of(new Low(), blocking, new High()));
		manager.run();
		// Blocking returned true, so low, with priority 1, never runs this tick.
		assertEquals(List.of("high", "blocking"), ran);
		assertEquals("blocking", manager.getCurrentTask());
	}

	@Test
	void sleepSkipsTheNextTicksAndStopEndsTheLoop()
	{
		Blocking blocking = new Blocking();
		blocking.sleepFor = 2;
		manager.start(List.of(blocking));
		manager.run();
		// Reset so that a later run would call the task again at once; a new sleep would hide
		// whether stop really ends the loop.
		blocking.sleepFor = 0;
		manager.run();
		// Runs two and three fall inside the two-tick sleep, so the list still holds one entry.
		manager.run();
		assertEquals(List.of("blocking"), ran);
		manager.run();
		assertEquals(List.of("blocking", "blocking"), ran);

		manager.stop();
		manager.run();
		assertEquals(2, ran.size());
	}
}
