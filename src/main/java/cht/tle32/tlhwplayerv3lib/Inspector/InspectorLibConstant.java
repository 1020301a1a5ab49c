package cht.tle32.tlhwplayerv3lib.Inspector;

/**
 * Base type of the inspector info models; it declares no members.
 */
public class InspectorLibConstant {
}
