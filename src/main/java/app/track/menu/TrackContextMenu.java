package app.track.menu;

import aero.ivao.softdev.ivac.configuration.Configuration;

import app.jalrovia.JalroVia;

import ui.popup.FixedHeightPane;

/**
 * Track context menu.
 *
 */
public class TrackContextMenu extends JalroVia {

  /**
   * The popup is laid out before positioning, so its size is known when it is placed at the click
   * point.
   */
  @Override
  public void build() {
    buildMenuItems();
    autosize();
    positionAtClick();
  }

  /**
   * Adds the proper set of menu items to this JalroVia.
   */
  private void buildMenuItems() {
    // The callsign title always comes first, whether or not the track has a flight plan.
    addChild(new CallsignMenuItem(track));

    // With a flight plan the items are grouped as transfer, messaging, flight plan, then
    // separation tools; without one only the base set is shown.
    if (track.hasFlightPlan()) {
      addTransferItems();
      addIvaoItems();
      addFlightPlanItems();
      addSeparationItems();
    } else {
      addBaseItems();
    }
  }

  /**
   * Adds basic buttons to the main context menu (without active flight plan).
   */
  private void addBaseItems() {
    // PM and POINT need IVAO enabled; QDM, SEP and MARK are always offered.
    if (Configuration.IVAO_ENABLED) {
      addChild(new PmMenuItem(this, track));
      addChild(new FixedHeightPane(5));
      if (Configuration.isActiveController()) {
        addChild(new PointMenuItem(this, track));
      }
    }
    addChild(new QdmMenuItem(this, track));
    addChild(new SepMenuItem(this, track));
    addChild(new MarkMenuItem(this, track));
  }

  /**
   * If the track has a flight plan, adds buttons related to flight plan transfer. Some
   * buttons may be disabled.
   */
  private void addTransferItems() {
    // Transfer items appear only for an active controller; other users see none of them.
    if (Configuration.isActiveController()) {
      switch (track.getTransferState()) {
        // An incoming transfer offers accept (ASSUME) or reject (XTRANSF).
        case TRANSFER_IN:
          addChild(new AssumeMenuItem(this, track));
          addChild(new XtransfMenuItem(this, track));
          break;
        case TRANSFER_OUT:
          addChild(new XtransfMenuItem(this, track));
          break;
        // While ROF is pending, TRANSFER is added only for an assumed track, and XROF is always
        // offered.
        case ROF:
          if (track.isAssumed()) {
            addChild(new TransferMenuItem(this, track));
          }
          addChild(new XrofMenuItem(this, track));
          break;
        // NONE and any other state land here, split by whether this controller owns the track.
        default:
          if (track.isAssumed()) {
            addChild(new TransferMenuItem(this, track));
            addChild(new ReleaseMenuItem(this, track));
            addChild(new NextMenuItem(this, track));
          } else {
            addChild(new AssumeMenuItem(this, track));
            addChild(new NextMenuItem(this, track));
            addChild(new RofMenuItem(this, track));
            addChild(new ForceAssumeMenuItem(this, track));
          }
          break;
      }
    }
  }

  /**
   * If the track has a flight plan, adds the messaging buttons (and ZALLARIX if the track is
   * assumed) depending on whether the user is an active controller.
   */
  private void addIvaoItems() {
    if (Configuration.IVAO_ENABLED) {
      // ZALLARIX is offered only when the active controller has assumed the track.
      if (Configuration.isActiveController()) {
        addChild(new FixedHeightPane(5));
        addChild(new TextMenuItem(this, track));
        addChild(new PmMenuItem(this, track));
        if (track.isAssumed()) {
          addChild(new ZallarixMenuItem(this, track));
        }
      } else {
        addChild(new PmMenuItem(this, track));
      }
    }
  }

  /**
   * If the track has a flight plan, adds buttons related to it - depending on the user and
   * the status of the flight plan, the buttons may be disabled
   */
  private void addFlightPlanItems() {
    addChild(new FixedHeightPane(5));
    addChild(new FplMenuItem(this, track));
    // ASSR, DCL and HOLD need both an active controller and an assumed track.
    if (Configuration.isActiveController() && track.isAssumed()) {
      addChild(new AssrMenuItem(this, track));
      addChild(new DclMenuItem(this, track));
      addChild(new HoldMenuItem(this, track));
    }
  }

  /**
   * If the track has a flight plan, adds separation indicator related buttons; the buttons
   * may be disabled.
   */
  private void addSeparationItems() {
    addChild(new FixedHeightPane(5));
    addChild(new QdmMenuItem(this, track));
    addChild(new SepMenuItem(this, track));
    if (Configuration.IVAO_ENABLED) {
      addChild(new ExpltMenuItem(this, track));
      if (Configuration.isActiveController()) {
        addChild(new PointMenuItem(this, track));
      }
    }
    addChild(new MarkMenuItem(this, track));
  }
}
