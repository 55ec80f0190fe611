/*
 * Four int constants with values 0 to 3, matching their names.
 */
package com.weldeno.ui.floatball.request;

public interface PushTypes {
    int PUSH_TYPE_0 = 0;
    int PUSH_TYPE_1 = 1;
    int PUSH_TYPE_2 = 2;
    int PUSH_TYPE_3 = 3;
}
