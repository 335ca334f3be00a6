package logging

import com.amplitude.common.Logger.LogMode
import logger.MessageLogger

/**
 * Console logger that prints messages of INFO level and above to standard output.
 */
class ConsoleLogger : MessageLogger {

    /**
     * Log error.
     *
     * @param message Error
     */
    override fun error(message: String) {
        log(LogMode.ERROR, message)
    }

    /**
     * Log warning.
     *
     * @param message Warning
     */
    override fun warn(message: String) {
        log(LogMode.WARN, message)
    }

    /**
     * Log info.
     *
     * @param message Info
     */
    override fun info(message: String) {
        log(LogMode.INFO, message)
    }

    /**
     * Log debug.
     *
     * @param message Debug
     */
    override fun debug(message: String) {
        log(LogMode.DEBUG, message)
    }

    companion object {
        @JvmStatic
        fun log(logMode: LogMode, logMessage: String) {
            // Relies on LogMode ordering: modes declared at or after INFO print, so DEBUG output
            // is dropped if it precedes INFO.
            if (LogMode.INFO <= logMode) {
                println(logMessage)
            }
        }
    }
}
