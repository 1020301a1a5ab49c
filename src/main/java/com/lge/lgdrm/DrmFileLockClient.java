/*
 * Declares session-based file lock and unlock calls keyed by a long session id, static checks and
 * user-info accessors, and an event listener. Open, lock or unlock, close and abort each take the
 * id that the matching open call returns. Every method and the constructor throw
 * RuntimeException("Stub!"), so no session opens and no listener is stored.
 */
package com.lge.lgdrm;

public class DrmFileLockClient
{   
    /**
     * Completion codes are positive and error codes negative, so event < 0 separates failures.
     * Each error is the negative of its completion code: lock is 10 and -10, unlock is 20 and -20,
     * and -30 is a separate error with no matching completion.
     */
    public static final int LOCK_FILE_COMPLETE   = 10;
    public static final int UNLOCK_FILE_COMPLETE = 20;
    public static final int LOCK_FILE_ERROR      = -10;
    public static final int UNLOCK_FILE_ERROR    = -20;
    public static final int SRC_FILE_MODIFIED_ERROR = -30;
    
    public DrmFileLockClient() {
        throw new RuntimeException("Stub!");
    }
    
    public static boolean isFileLockAllowed(String inputPath, String outputPath, int minValidTime) throws SecurityException, NullPointerException{
    	throw new RuntimeException("Stub!");
    }
	
    public  static String getUserInfo() throws SecurityException {
        throw new RuntimeException("Stub!");
    }

    public static boolean isFileUnlockAllowed(String inputPath) throws SecurityException, NullPointerException {
        throw new RuntimeException("Stub!");
    }
	
    public  static int setUserInfo(String user) throws SecurityException, NullPointerException{
        throw new RuntimeException("Stub!");
    }
	
	public int abortFileLockSession(long sessionId) throws SecurityException {
	    throw new RuntimeException("Stub!");
	}
	
	
	public int abortFileUnlockSession(long sessionId) throws SecurityException {
	    throw new RuntimeException("Stub!");
	}
	

	public int closeFileLockSession(long sessionId) throws SecurityException {
	    throw new RuntimeException("Stub!");
	}
	
	
	public int closeFileUnlockSession(long sessionId) throws SecurityException {
	    throw new RuntimeException("Stub!");
	}

	public int fileLock(long sessionId) throws SecurityException {
		throw new RuntimeException("Stub!");
	}
	
	public int fileUnlock(long sessionId) throws SecurityException
	{
	    throw new RuntimeException("Stub!");
	}
	
	public long openFileLockSession(String  inPath, String outPath, String user, int minValidTime) throws SecurityException {
	    throw new RuntimeException("Stub!");
	}


	public long openFileUnlockSession(String  inPath, String outPath) throws SecurityException{
        throw new RuntimeException("Stub!");
	}

    /**
     * It has a single abstract method, so a lambda or method reference can implement it.
     */
    public interface OnEventListener
    {
        void onEvent(DrmFileLockClient dmClient, int Event);
    }


    /**
     * Synchronized on the client instance, so concurrent calls on one client run one at a time;
     * the body still throws RuntimeException("Stub!").
     */
    public synchronized void setOnEventListener(OnEventListener eventListener)
    {
        throw new RuntimeException("Stub!");
    }
 

}
