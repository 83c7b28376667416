// Stand-in for the GDT SDK's VideoAdValidity (not the vendor's code): the validity states of a loaded video ad.
package com.qq.e.comm.util;

public enum VideoAdValidity {
    VALID,
    SHOWED,
    OVERDUE,
    NONE_CACHE
}
