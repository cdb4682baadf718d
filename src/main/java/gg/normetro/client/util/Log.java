/*
 * Static wrapper that writes a message at info level to this class's logger.
 */
package gg.normetro.client.util;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class Log {

    public static void info(String message) {
        log.info(message);
    }
}
