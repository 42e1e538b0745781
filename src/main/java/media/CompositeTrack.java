/*
 * Joins the player, source, bandwidth and DRM listener interfaces into one type and adds no
 * members.
 */
package media;

import common.PlayerListener;

import source.SourceEventListener;

public interface CompositeTrack extends PlayerListener, SourceEventListener, bandwidth.BandwidthListener, drm.DrmEventListener {

}
