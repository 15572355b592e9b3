/*
 * A GameActivity subclass that adds no behavior of its own.
 */
package com.rennonix.color.by.number.ui.activity;

public class TabletGameActivity extends GameActivity {
}
