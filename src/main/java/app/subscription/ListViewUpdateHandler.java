/*
 * Throttles list refreshes by polling every two seconds, starting a PerAppsUpdateTask only when
 * requestCount has moved past the last handled request and no task is still running. Message 0
 * starts polling by sending message 1; polling stops after two idle checks in a row, clearing
 * updating, and every message is ignored once cancelled is set.
 */
package app.subscription;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

public final class ListViewUpdateHandler extends Handler
{
	public final PerAppNetworkSecurityFragment owner;
	public final long updateIntervalMillis = TimeUnit.SECONDS.toMillis(2);
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public final AtomicBoolean updating = new AtomicBoolean(false);

	public PerAppsUpdateTask updateTask = null;

	/**
	 * Starts at 1 against lastHandledRequest 0, so the first poll always launches a task.
	 */
	public final AtomicInteger requestCount = new AtomicInteger(1);
	public int lastHandledRequest = 0;

	public ListViewUpdateHandler(PerAppNetworkSecurityFragment owner, Looper looper)
	{
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (cancelled.get())
			return;

		switch (msg.what)
		{
			case 0:
			{
				sendEmptyMessage(1);
			}
			break;

			case 1:
			{
				int requestCount = this.requestCount.get();
				Logger.log("ListViewUpdateHandler: request : " + requestCount);

				// A running task postpones the check instead of starting an overlapping one.
				if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING)
				{
					Logger.log("ListViewUpdateHandler: now updating. try next time");
					sendEmptyMessageDelayed(1, updateIntervalMillis);
				}
				else if (requestCount > lastHandledRequest)
				{
					lastHandledRequest = requestCount;
					Logger.log("ListViewUpdateHandler: start to update list");
					updateTask = new PerAppsUpdateTask(owner, owner.context, 1);
					updateTask.execute();
					sendEmptyMessageDelayed(1, updateIntervalMillis);
				}
				else
				{
					// One more delayed check before stopping
					if (msg.arg1 == 0)
					{
						Message message = Message.obtain();
						message.what = 1;
						message.arg1++;
						sendMessageDelayed(message, updateIntervalMillis);
					}
					else
					{
						Logger.log("ListViewUpdateHandler: terminates handler...");
						updating.set(false);
					}
				}
			}
			break;
		}
	}
}
