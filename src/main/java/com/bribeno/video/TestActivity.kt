/*
 * Declares an empty activity with no layout or behavior of its own.
 */
package com.bribeno.video

import androidx.appcompat.app.AppCompatActivity

class TestActivity: AppCompatActivity() {
}
