// Stand-in for the game client, not part of the plugin: hands each posted event to the @Subscribe methods of the registered objects.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class EventBus
{
	private final List<Object> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	/** Calls every subscriber of the event; one that throws is logged and the others still run. */
	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Matched by isInstance on every post; RuneLite's bus delivers only to
					// subscribers of the event's exact class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.setAccessible(true);
							method.invoke(subscriber, event);
						}
						catch (InvocationTargetException e)
						{
							log.warn("{}.{} failed: {}", type.getSimpleName(), method.getName(), e.getCause().toString());
						}
						catch (IllegalAccessException e)
						{
							throw new IllegalStateException(e);
						}
					}
				}
			}
		}
	}
}
