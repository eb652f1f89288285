/*
 * Holds the format string callers fill in to build a command path.
 */
package app.command;

public class CommandPaths {

    /** Format for a command path; %s is filled in by the caller. */
    public static final String COMMAND_PATH_FORMAT = "hb/app/%s/command" ;
}
