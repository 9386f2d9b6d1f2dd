/*
 * Marker interface that adds nothing to ClientListener, so registered listeners follow its
 * contract unchanged.
 */
package aero.ivao.softdev.ivl.legacy;

import aero.ivao.softdev.ivl.internal.generic.ClientListener;

@Deprecated
public interface VoiceClientListener extends ClientListener {
}
