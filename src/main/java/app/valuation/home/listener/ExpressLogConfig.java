/*
 * Holds a caller-given int type and a log tag ending in this class's simple name.
 */
package app.valuation.home.listener;

public class ExpressLogConfig {
    public final String logTag = "t3log_valuation_" + ExpressLogConfig.class.getSimpleName();
    public int type = 0;

    public ExpressLogConfig(int config) {
        this.type = config;
    }
}
