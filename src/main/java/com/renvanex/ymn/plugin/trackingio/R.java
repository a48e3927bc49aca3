package com.renvanex.ymn.plugin.trackingio;

public final class R {
}
