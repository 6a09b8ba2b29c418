package com.vi.server.mousemote;

final class DelayThread extends Thread {
	public final void run(){
	try{
	Thread.sleep(2000); // wait 2000 ms
	}catch(InterruptedException e){System.out.println(e);}
	
	}
	}
