/*
 * Two-method callback that reports a purchase's outcome, with error info on failure.
 */
package com.qz.pay;

/**
 * 计费结果回调
 */
public interface IPayListener {
	void paySuccess(PayBean payBean);

	void payError(PayBean payBean, String info);
}
