/*
 * Lets a screen supply the bottom navigation item for a given position.
 */
package com.gartebex.app.gartebex_shop.annotation;

import com.gartebex.app.common.custom.CustomBottomNavItem;

public interface NavigationActivity {
    CustomBottomNavItem getNavItem(int position);
}
