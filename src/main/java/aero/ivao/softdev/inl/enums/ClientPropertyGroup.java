/*
 * Numbers each property group with a sparse index and resolves an index back to its group.
 */
package aero.ivao.softdev.inl.enums;

public enum ClientPropertyGroup {
  OLDI(1),
  OLDI2(2),
  OLDI3(3),
  OLDI4(4),
  OLDI5(5),
  OLDI6(6),
  OLDI7(7),
  OLDI8(8),
  OLDI9(9),
  CPL(10),
  CPL_RTE(11),
  CPL_ITEM18(12),
  FPL(15),
  FPL_RTE(16),
  FPL_ITEM18(17),

  
  ATC_CONNECTION(100),
  ATIS(101);
  
  private final int groupIndex_;

  private ClientPropertyGroup(int groupIndex) {
    this.groupIndex_ = groupIndex;
  }
  
  public int getGroupIndex() {
    return groupIndex_;
  }
  
  /**
   * Linear scan over all groups; indices 13, 14, 18 to 99 and anything above 101 have no group and
   * return null.
   */
  public static ClientPropertyGroup valueOf(int value) {
    for (ClientPropertyGroup group : values()) {
      if (group.getGroupIndex() == value) {
        return group;
      }
    }

    return null;
  }
}
