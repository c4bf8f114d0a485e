package com.obtenex.suspension_trainer.activity;

/**
 * Shows one event occurrence. (To be completed by the events work.)
 */
public class EventActivity extends ChildActivity {
}
