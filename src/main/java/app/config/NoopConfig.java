/*
 * Type with no state and only a no-argument constructor.
 */
package app.config;

public class NoopConfig
{
    public NoopConfig() {
    }

}
