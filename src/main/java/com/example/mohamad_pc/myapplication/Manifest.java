package com.example.mohamad_pc.myapplication;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Name of the C2D_MESSAGE permission scoped to this package.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.example.mohamad_pc.myapplication.permission.C2D_MESSAGE";
    }
}
