/*
 * Holds eight int constants written in hexadecimal, from 0x7f140000 to 0x7f14000b, leaving gaps
 * such as 0x7f140001. Their upper bits, 0x7f14, differ from the 0x7f11 upper bits of the R$string
 * values.
 */
package com.briletia.chat;

public  final class R$xml {
  public static final int file_paths = 0x7f140000;

  public static final int network_security_config = 0x7f140003;

  public static final int standalone_badge = 0x7f140006;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140007;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140008;

  public static final int standalone_badge_gravity_top_start = 0x7f140009;

  public static final int standalone_badge_offset = 0x7f14000a;

  public static final int upgrade_file_path = 0x7f14000b;
}
