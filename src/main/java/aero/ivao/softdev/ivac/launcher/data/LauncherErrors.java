/*
 * Static helpers for launcher errors: a uniform message prefix for logs, and a fatal path that
 * shows a dialog and then exits.
 */
package aero.ivao.softdev.ivac.launcher.data;

import javax.swing.SwingUtilities;

import app.dialog.ErrorDialog;

public abstract class LauncherErrors {
	public static String formatError(String errorText, int errorCode) {
		// E.g. formatError("Disk full", 12) gives "Error [# 12]: Disk full".
		return "Error [# "+Integer.toString(errorCode)+"]: "+errorText;
	}
	
	public static void exit(int status) {
		System.exit(status);
	}
	public static void showSevereError(String reason) {
		// Queues the dialog on the Swing event thread and returns at once; the exit with status -1
		// happens in that task after showError returns.
		SwingUtilities.invokeLater(new SevereErrorTask(reason));
	}	
	
	private static class SevereErrorTask implements Runnable{
		private String reason = "";
		
		public SevereErrorTask(String reason) {
			this.reason = reason;
		}
		
		@Override
		public void run() {
			ErrorDialog.showError("Severe Error", "IvAc Launcher encountered a severe problem. ("+reason+")");
			exit(-1);
		}			
	}
}
