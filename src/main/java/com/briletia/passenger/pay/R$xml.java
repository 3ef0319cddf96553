/*
 * Holds eight public static final int constants, 0x7f170000 to 0x7f17000b, named in ASCII order
 * with strictly rising values, so none repeats. As constant variables, each is copied into callers
 * at compile time.
 */
package com.briletia.passenger.pay;

public final class R$xml {
    public static final int file_paths = 0x7f170000;
    public static final int network_security_config = 0x7f170003;
    public static final int standalone_badge = 0x7f170006;
    public static final int standalone_badge_gravity_bottom_end = 0x7f170007;
    public static final int standalone_badge_gravity_bottom_start = 0x7f170008;
    public static final int standalone_badge_gravity_top_start = 0x7f170009;
    public static final int standalone_badge_offset = 0x7f17000a;
    public static final int upgrade_file_path = 0x7f17000b;
}
