/*
 * Starts a type 2 MyInfoAsyncTask, which saves the edited profile fields; that task ignores the
 * string passed to execute.
 */
package com.velnonor.world.actvty;

/**
 * 	保存我的信息	
 */
final class SaveMyInfoRunnable implements Runnable {
	final MyHomeActvty actvty;

	SaveMyInfoRunnable(MyHomeActvty actvty) {
		this.actvty = actvty;
	}

	@Override
	public final void run() {
		MyInfoAsyncTask myInfoAsyncTask = new MyInfoAsyncTask(actvty, actvty,
				2);
		myInfoAsyncTask.execute("modify_my_info");
	}
}
