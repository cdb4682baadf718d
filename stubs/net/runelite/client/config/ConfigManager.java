// Stand-in for the game client, not part of the plugin: hands a plugin its config, the values set here over the interface's defaults.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

public class ConfigManager
{
	private final Map<String, String> values;

	public ConfigManager(Map<String, String> values)
	{
		this.values = values;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends Config> T getConfig(Class<T> type)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			// The value is looked up by key name alone and @ConfigGroup is ignored; RuneLite
			// stores values under group and key together.
			String value = item == null ? null : values.get(item.keyName());
			if (value == null)
			{
				// a setting not given takes the interface's default; Object's own methods answer for the values
				return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : method.invoke(values, args);
			}
			Class<?> returned = method.getReturnType();
			if (returned == int.class)
			{
				return Integer.parseInt(value);
			}
			if (returned == boolean.class)
			{
				return Boolean.parseBoolean(value);
			}
			return returned.isEnum() ? Enum.valueOf((Class) returned, value) : value;
		});
	}
}
