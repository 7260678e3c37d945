/*
 * Two-method callback through which a reward video's outcome is reported.
 */
package com.qz.game.ad;

/**
 * 激励广告结果回调
 */
public interface IAdListener {
    void sucess();

    void error();
}
