/*
 * Enumerates the cube kinds, with None meaning no kind.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

public enum CubeType {
	Weather(), Camera(), Home(), Phone(), Message(), None;
}
