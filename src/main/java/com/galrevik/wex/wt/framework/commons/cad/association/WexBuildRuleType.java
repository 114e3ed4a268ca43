package com.galrevik.wex.wt.framework.commons.cad.association;

/**
 * The build types of the associations between CAD documents and parts, each with the number that
 * EPMBuildRule.getBuildType() returns for it.
 */
public enum WexBuildRuleType {
	/**
	 * Each number must equal what getBuildType() returns for that type. valueOf(int) maps back
	 * through this field alone.
	 */
	OWNER(1), IMAGE(2), CONTENT(3), CONTRIBUTING_CONTENT(4), CALCULATED(5);

	private final int buildType;

	WexBuildRuleType(int buildType) {
		this.buildType = buildType;
	}

	/**
	 * @param buildType
	 *            the number of a build type
	 * @return the build type with that number
	 * @throws IllegalArgumentException
	 *             for an unknown number
	 */
	public static WexBuildRuleType valueOf(int buildType) {
		// A number that matches no type throws rather than giving null.
		for (WexBuildRuleType type : values()) {
			if (type.buildType == buildType) {
				return type;
			}
		}
		throw new IllegalArgumentException("Unknown build type: " + buildType);
	}
}
