/*
 * Starts a new SignUpTask on the sign-up activity each time it runs, because an AsyncTask instance
 * can execute only once.
 */
package com.velnonor.world.actvty;

/**
 * 启动注册任务
 */
final class SignUpTaskRunnable implements Runnable {
	final SignUpActvty actvty;

	SignUpTaskRunnable(SignUpActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void run() {
		SignUpTask signUpTask = new SignUpTask(actvty, actvty);
		signUpTask.execute("signup");
	}
}
