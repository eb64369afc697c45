/*
 * The three steps of the mobile registration flow, passed to RegisterHost.setStep.
 */
package com.melvolin.model;

public enum RegisterStep
{
    CommitMobile,
    IdentifyMobile,
    IdentifyFinish;
}
