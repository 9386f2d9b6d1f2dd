/*
 * Names each client property and fixes its place as a field index inside a ClientPropertyGroup, so
 * a group and index read elsewhere can be turned into a constant and back through getGroup and
 * getFieldIndex. The first five constants use the no-argument constructor and count as legacy
 * fields with no group and index -1; every other constant uses the two-argument constructor.
 * Lookup goes through valueOf(group, index), which must match both values, so the same index is
 * reused across groups without clashing.
 */
package aero.ivao.softdev.inl.enums;

public enum ClientPropertyType {
  // LEGACY fields
  OWNER,
  CFL,
  CWP,
  ASP,
  VOICE_STATUS,
  
  // ATC properties
  OWNER2(ClientPropertyGroup.OLDI, 0),
  NEXT(ClientPropertyGroup.OLDI, 1),
  PHASE(ClientPropertyGroup.OLDI, 2),
  VOICE(ClientPropertyGroup.OLDI, 3),
  ZALLARIX(ClientPropertyGroup.OLDI, 4),
  HOLD(ClientPropertyGroup.OLDI, 5),
  CLD(ClientPropertyGroup.OLDI, 6),
  OAT(ClientPropertyGroup.OLDI, 7),
  POINTOUT(ClientPropertyGroup.OLDI, 8),
  TEXT(ClientPropertyGroup.OLDI, 9),
  TEXT2(ClientPropertyGroup.OLDI, 10),
  
  /**
   * Indices 11 to 29 of OLDI are spare slots, named SPARE plus the group number and the index, so
   * SPARE115 is OLDI index 15 and SPARE210 below is OLDI2 index 10.
   */
  SPARE111(ClientPropertyGroup.OLDI, 11),
  SPARE112(ClientPropertyGroup.OLDI, 12),
  SPARE113(ClientPropertyGroup.OLDI, 13),
  SPARE114(ClientPropertyGroup.OLDI, 14),
  SPARE115(ClientPropertyGroup.OLDI, 15),
  SPARE116(ClientPropertyGroup.OLDI, 16),
  SPARE117(ClientPropertyGroup.OLDI, 17),
  SPARE118(ClientPropertyGroup.OLDI, 18),
  SPARE119(ClientPropertyGroup.OLDI, 19),
  SPARE120(ClientPropertyGroup.OLDI, 20),
  SPARE121(ClientPropertyGroup.OLDI, 21),
  SPARE122(ClientPropertyGroup.OLDI, 22),
  SPARE123(ClientPropertyGroup.OLDI, 23),
  SPARE124(ClientPropertyGroup.OLDI, 24),
  SPARE125(ClientPropertyGroup.OLDI, 25),
  SPARE126(ClientPropertyGroup.OLDI, 26),
  SPARE127(ClientPropertyGroup.OLDI, 27),
  SPARE128(ClientPropertyGroup.OLDI, 28),
  SPARE129(ClientPropertyGroup.OLDI, 29),
  /**
   * Index 30 ends the OLDI, OLDI2 and OLDI3 blocks with SPF1, SPF2 and SPF3.
   */
  SPF1(ClientPropertyGroup.OLDI, 30),
  
  
  /**
   * CFL2 and ASP2 here, like OWNER2 above, are separate constants from the legacy CFL, ASP and
   * OWNER; nothing in this enum links them.
   */
  CFL2(ClientPropertyGroup.OLDI2, 0),
  HDG(ClientPropertyGroup.OLDI2, 1),
  ASP2(ClientPropertyGroup.OLDI2, 2), // ASP
  XFL(ClientPropertyGroup.OLDI2, 3),
  XCOP(ClientPropertyGroup.OLDI2, 4),
  PEL(ClientPropertyGroup.OLDI2, 5),
  COPN(ClientPropertyGroup.OLDI2, 6),
  RLS(ClientPropertyGroup.OLDI2, 7),
  IC(ClientPropertyGroup.OLDI2, 8),
  RFL(ClientPropertyGroup.OLDI2, 9),
  
  SPARE210(ClientPropertyGroup.OLDI2, 10),
  SPARE211(ClientPropertyGroup.OLDI2, 11),
  SPARE212(ClientPropertyGroup.OLDI2, 12),
  SPARE213(ClientPropertyGroup.OLDI2, 13),
  SPARE214(ClientPropertyGroup.OLDI2, 14),
  SPARE215(ClientPropertyGroup.OLDI2, 15),
  SPARE216(ClientPropertyGroup.OLDI2, 16),
  SPARE217(ClientPropertyGroup.OLDI2, 17),
  SPARE218(ClientPropertyGroup.OLDI2, 18),
  SPARE219(ClientPropertyGroup.OLDI2, 19),
  SPARE220(ClientPropertyGroup.OLDI2, 20),
  SPARE221(ClientPropertyGroup.OLDI2, 21),
  SPARE222(ClientPropertyGroup.OLDI2, 22),
  SPARE223(ClientPropertyGroup.OLDI2, 23),
  SPARE224(ClientPropertyGroup.OLDI2, 24),
  SPARE225(ClientPropertyGroup.OLDI2, 25),
  SPARE226(ClientPropertyGroup.OLDI2, 26),
  SPARE227(ClientPropertyGroup.OLDI2, 27),
  SPARE228(ClientPropertyGroup.OLDI2, 28),
  SPARE229(ClientPropertyGroup.OLDI2, 29),
  SPF2(ClientPropertyGroup.OLDI2, 30),
  
  
  ASSR(ClientPropertyGroup.OLDI3, 0),
  PSSR(ClientPropertyGroup.OLDI3, 1),
  SID(ClientPropertyGroup.OLDI3, 2),
  STAR(ClientPropertyGroup.OLDI3, 3),
  DRWY(ClientPropertyGroup.OLDI3, 4),
  ARWY(ClientPropertyGroup.OLDI3, 5),
  DSTAND(ClientPropertyGroup.OLDI3, 6),
  ASTAND(ClientPropertyGroup.OLDI3, 7),
  /**
   * OLDI3 has no constant at indices 8 and 9, so valueOf(OLDI3, 8) returns null.
   */
  CTOT(ClientPropertyGroup.OLDI3, 10),
  ATOT(ClientPropertyGroup.OLDI3, 11),
  ASEQ(ClientPropertyGroup.OLDI3, 12),
  DSEQ(ClientPropertyGroup.OLDI3, 13),
  
  SPARE314(ClientPropertyGroup.OLDI3, 14),
  SPARE315(ClientPropertyGroup.OLDI3, 15),
  SPARE316(ClientPropertyGroup.OLDI3, 16),
  SPARE317(ClientPropertyGroup.OLDI3, 17),
  SPARE318(ClientPropertyGroup.OLDI3, 18),
  SPARE319(ClientPropertyGroup.OLDI3, 19),
  SPARE320(ClientPropertyGroup.OLDI3, 20),
  SPARE321(ClientPropertyGroup.OLDI3, 21),
  SPARE322(ClientPropertyGroup.OLDI3, 22),
  SPARE323(ClientPropertyGroup.OLDI3, 23),
  SPARE324(ClientPropertyGroup.OLDI3, 24),
  SPARE325(ClientPropertyGroup.OLDI3, 25),
  SPARE326(ClientPropertyGroup.OLDI3, 26),
  SPARE327(ClientPropertyGroup.OLDI3, 27),
  SPARE328(ClientPropertyGroup.OLDI3, 28),
  SPARE329(ClientPropertyGroup.OLDI3, 29),
  SPF3(ClientPropertyGroup.OLDI3, 30),
  
  // FPL properties
  FPL_TIMESTAMP(ClientPropertyGroup.FPL, 0),
  FPL_UPDATEBY(ClientPropertyGroup.FPL, 1),
  FPL_SPARE1(ClientPropertyGroup.FPL, 2),
  FPL_FRULE(ClientPropertyGroup.FPL, 3),
  FPL_FTYPE(ClientPropertyGroup.FPL, 4),
  FPL_NRAC(ClientPropertyGroup.FPL, 5),
  FPL_ATYP(ClientPropertyGroup.FPL, 6),
  FPL_WTC(ClientPropertyGroup.FPL, 7),
  FPL_EQUIP(ClientPropertyGroup.FPL, 8),
  FPL_SUR(ClientPropertyGroup.FPL, 9),
  FPL_ADEP(ClientPropertyGroup.FPL, 10),
  FPL_ETOD(ClientPropertyGroup.FPL, 11),
  FPL_SPD(ClientPropertyGroup.FPL, 12),
  FPL_RFL(ClientPropertyGroup.FPL, 13),
  FPL_ADES(ClientPropertyGroup.FPL, 14),
  FPL_EET(ClientPropertyGroup.FPL, 15),
  FPL_ALTN1(ClientPropertyGroup.FPL, 16),
  FPL_ALTN2(ClientPropertyGroup.FPL, 17),
  FPL_POB(ClientPropertyGroup.FPL, 18),
  
  // FPL_RTE properties
  FPL_RTE_TIMESTAMP(ClientPropertyGroup.FPL_RTE, 0),
  FPL_RTE_UPDATEBY(ClientPropertyGroup.FPL_RTE, 1),
  FPL_RTE(ClientPropertyGroup.FPL_RTE, 2),
  
  // FPL_ITEM18 property
  FPL_ITEM18(ClientPropertyGroup.FPL_ITEM18, 0),
  
  // CPL properties
  CPL_TIMESTAMP(ClientPropertyGroup.CPL, 0),
  /**
   * The CPL block mirrors FPL index for index with the same suffixes, so FPL_RFL and CPL_RFL are
   * both index 13 and only the group tells them apart.
   */
  CPL_UPDATEBY(ClientPropertyGroup.CPL, 1),
  CPL_SPARE1(ClientPropertyGroup.CPL, 2),
  CPL_FRULE(ClientPropertyGroup.CPL, 3),
  CPL_FTYPE(ClientPropertyGroup.CPL, 4),
  CPL_NRAC(ClientPropertyGroup.CPL, 5),
  CPL_ATYP(ClientPropertyGroup.CPL, 6),
  CPL_WTC(ClientPropertyGroup.CPL, 7),
  CPL_EQUIP(ClientPropertyGroup.CPL, 8),
  CPL_SUR(ClientPropertyGroup.CPL, 9),
  CPL_ADEP(ClientPropertyGroup.CPL, 10),
  CPL_ETOD(ClientPropertyGroup.CPL, 11),
  CPL_SPD(ClientPropertyGroup.CPL, 12),
  CPL_RFL(ClientPropertyGroup.CPL, 13),
  CPL_ADES(ClientPropertyGroup.CPL, 14),
  CPL_EET(ClientPropertyGroup.CPL, 15),
  CPL_ALTN1(ClientPropertyGroup.CPL, 16),
  CPL_ALTN2(ClientPropertyGroup.CPL, 17),
  CPL_POB(ClientPropertyGroup.CPL, 18),
  
  // CPL_RTE properties
  CPL_RTE_TIMESTAMP(ClientPropertyGroup.CPL_RTE, 0),
  CPL_RTE_UPDATEBY(ClientPropertyGroup.CPL_RTE, 1),
  CPL_RTE(ClientPropertyGroup.CPL_RTE, 2),
  /**
   * CPL_RTE adds six fields at indices 3 to 8 beyond the three it shares with FPL_RTE.
   */
  CPL_RTE1(ClientPropertyGroup.CPL_RTE, 3),
  CPL_RTE2(ClientPropertyGroup.CPL_RTE, 4),
  CPL_RTE3(ClientPropertyGroup.CPL_RTE, 5),
  CPL_RTE4(ClientPropertyGroup.CPL_RTE, 6),
  CPL_RTE5(ClientPropertyGroup.CPL_RTE, 7),
  CPL_RTE6(ClientPropertyGroup.CPL_RTE, 8),
  
  // CPL_ITEM18 property
  CPL_ITEM18(ClientPropertyGroup.CPL_ITEM18, 0),
  
  // ATC connection and ATIS properties
  VOICECHANNEL(ClientPropertyGroup.ATC_CONNECTION, 0),
  /**
   * ATC_CONNECTION and ATIS each hold one field at index 0; no constant belongs to OLDI4 through
   * OLDI9, so any lookup in those groups returns null.
   */
  ATIS(ClientPropertyGroup.ATIS, 0);
  
  /**
   * A null group with index -1 marks a legacy constant; otherwise the pair is the constant's
   * unique position, as no two constants share a group and index.
   */
  private final ClientPropertyGroup group_;
  private final int fieldIndex_;

  /**
   * Legacy constructor: all five legacy constants get the same null and -1, so valueOf(null, -1)
   * matches each of them but returns OWNER, declared first.
   */
  private ClientPropertyType() {
    this.group_ = null;
    this.fieldIndex_ = -1;
  }
  
  private ClientPropertyType(ClientPropertyGroup group, int fieldIndex) {
    this.group_ = group;
    this.fieldIndex_ = fieldIndex;
  }
  
  /**
   * True for exactly the five legacy constants, since only the no-argument constructor leaves
   * group_ null.
   */
  public boolean isLegacyField() {
    return group_ == null;
  }
  
  public ClientPropertyGroup getGroup() {
    return group_;
  }
  
  public int getFieldIndex() {
    return fieldIndex_;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose group (compared by
   * identity, as enum constants are singletons) and index both match, e.g. (OLDI2, 3) gives XFL;
   * an unmatched pair gives null.
   */
  public static ClientPropertyType valueOf(ClientPropertyGroup group, int value) {
    for (ClientPropertyType clientProperty : values()) {
      if (clientProperty.getGroup() == group && clientProperty.getFieldIndex() == value) {
        return clientProperty;
      }
    }

    return null;
  }
}
