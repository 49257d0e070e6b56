package com.syletra.beevideo.home.bean;

/**
 * Element type of VideoUI's unused like queue.
 */
public class Rc_myBean {
}
