package com.soldarex.util;

/**
 * VMCID
 *
 * Maps a minor code into the BEA vendor minor code range.
 * Returns 0 and logs a message when the result exceeds that range.
 */

public class VMCID
{
  /**
   * Adds the vendor bias to a minor code. Codes 0 to 0xFFF map into the range; e.g. 5 gives
   * 0x54555005.
   */
  private static final int vmcidBias    = 0x54555000;
  private static final int vmcidCeiling = 0x54555FFF;

  public static int gen(int mcode)
  {
    int id = mcode + vmcidBias;
    // A negative mcode also passes this test, since only the ceiling is checked.
    if (id <= vmcidCeiling)
      return id;
    else {
      Messages.userlog(
	"VMCID of " + mcode + " will generate minor code of " + id + 
	" and exceeds BEA valid range of [" + vmcidBias + "-" + vmcidCeiling + "]");
      // 0 marks an out-of-range code after it has been logged.
      return 0;
    }
  }
}
