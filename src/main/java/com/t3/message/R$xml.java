/*
 * Holds eight int compile-time constants, rising with gaps from 2132017152 to 2132017163 and all
 * above every value in R$string, and has an empty constructor that adds no state.
 */
package com.t3.message;

public final class R$xml {
	public final static int file_paths = 2132017152;
	public final static int network_security_config = 2132017155;
	public final static int standalone_badge = 2132017158;
	public final static int standalone_badge_gravity_bottom_end = 2132017159;
	public final static int standalone_badge_gravity_bottom_start = 2132017160;
	public final static int standalone_badge_gravity_top_start = 2132017161;
	public final static int standalone_badge_offset = 2132017162;
	public final static int upgrade_file_path = 2132017163;

	public R$xml() {

	}
}
