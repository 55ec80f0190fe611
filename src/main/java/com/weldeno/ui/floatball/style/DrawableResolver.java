/*
 * Maps a ball type and an active flag to drawable ids for the special ball's parts; each method
 * picks between an active and an inactive id.
 */
package com.weldeno.ui.floatball.style;

import com.weldeno.res.DrawableIds;

public class DrawableResolver {

    public static int resolveIconRes(int floatType, boolean isActive) {
        // Types other than 1, 2 and 3 leave 0, which setBackgroundResource treats as removing the
        // background.
        int iconRes = 0;
        if (floatType == 1) {
            iconRes = isActive ? DrawableIds.specialType1Active : DrawableIds.specialType1Inactive;
        } else if (floatType == 2) {
            iconRes = isActive ? DrawableIds.specialType2Active : DrawableIds.specialType2Inactive;
        } else if (floatType == 3) {
            iconRes = isActive ? DrawableIds.specialType3Active : DrawableIds.specialType3Inactive;
        }
        return iconRes;
    }

    /**
     * The left, right and hint pieces vary only by state, not by type.
     */
    public static int resolveLeftRes(boolean isActive) {
        return isActive ? DrawableIds.specialLeftActive : DrawableIds.specialLeftInactive;
    }

    public static int resolveRightRes(boolean isActive) {
        return isActive ? DrawableIds.specialRightActive : DrawableIds.specialRightInactive;
    }

    public static int resolveHintRes(boolean isActive) {
        return isActive ? DrawableIds.specialHintActive : DrawableIds.specialHintInactive;
    }
}
