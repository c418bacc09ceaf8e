package com.renrofen.textme3.data.local.entity.threading;

/**
 * How soon a PriorityRunnable should run on the background executor; higher runs first.
 */
public enum ThreadPriority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
