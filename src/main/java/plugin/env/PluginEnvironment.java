/*
 * Empty abstract base type with no members or behavior of its own.
 */
package plugin.env;

public abstract class PluginEnvironment {
}
