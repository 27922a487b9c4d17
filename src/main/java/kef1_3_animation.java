import processing.core.PApplet;
import processing.core.PImage;

public class kef1_3_animation extends PApplet 
{
	int resolutionWidth = 800;				
	int resolutionHeight = 550;
	
	PImage f1, f2, f3, f4, f5, f6, play, pause, reset, inc, dec, banner_up, banner_down, anim_selection, info;
	PImage[]anim = new PImage[6];
	int currentFrame, playing, frate;

	int timer; 			 
	int delta; 			

	int animTimer;	

	public void setup()
	{
		size(resolutionWidth,resolutionHeight);
		background(255);
		frameRate(30);		
		fill(255,255,255);				
		
		// controllers
		play = loadImage("play.jpg");						
		pause = loadImage("pause.jpg");		
		reset = loadImage("reset.jpg");					
		inc = loadImage("inc.jpg");							
		dec = loadImage("dec.jpg");			
								
		banner_down = loadImage("banner_down.jpg");
		anim_selection = loadImage("anim_selection.png");
		changeAnimation(1);
		
		// initiate animation //
		currentFrame=0;									// first frame of animation
		frate=15;
		playing=0;								// = 1 when animation is playing
		
		delta=0;              // milliseconds elapsed since the previous frame
		timer = millis();									// time stamp of the previous frame in milliseconds

		animTimer = 0;														// relative frame timer
	}
	
	public void changeAnimation(int animation)
	{
		  	switch(animation)
		  	{
		  	case 1:
		  		f1 = loadImage("frame1.jpg");
		    	f2 = loadImage("frame2.jpg");
		    	f3 = loadImage("frame3.jpg");
		    	f4 = loadImage("frame4.jpg");
		    	f5 = loadImage("frame5.jpg");
		    	f6 = loadImage("frame6.jpg");
		    	break;
		    	
		  	case 2:
		  		f1 = loadImage("frame1_b.jpg");
		    	f2 = loadImage("frame2_b.jpg");
		    	f3 = loadImage("frame3_b.jpg");
		    	f4 = loadImage("frame4_b.jpg");
		    	f5 = loadImage("frame5_b.jpg");
		    	f6 = loadImage("frame6_b.jpg");
		    	break;
		  	
		  	case 3:
		  		f1 = loadImage("frame1_c.jpg");
		    	f2 = loadImage("frame2_c.jpg");
		    	f3 = loadImage("frame3_c.jpg");
		    	f4 = loadImage("frame4_c.jpg");
		    	f5 = loadImage("frame5_c.jpg");
		    	f6 = loadImage("frame6_c.jpg");
		    	break;
		    	
		  	case 4:
		  		f1 = loadImage("frame1_d.jpg");
		    	f2 = loadImage("frame2_d.jpg");
		    	f3 = loadImage("frame3_d.jpg");
		    	f4 = loadImage("frame4_d.jpg");
		    	f5 = loadImage("frame5_d.jpg");
		    	f6 = loadImage("frame6_d.jpg");
		    	break;
		    	
		  	default:
		  		break;
		  	}
		  	
		  	// The slots are refilled even when the switch matched no case, so an unknown number
		  	// keeps the previous frames; in setup this runs after the controller images load and
		  	// before currentFrame is set.
		  	anim[0]=f1;
		    anim[1]=f2;
		    anim[2]=f3;
		    anim[3]=f4;
		    anim[4]=f5;
		    anim[5]=f6;
	}
	
	public void draw()
	{
		  background(255);
		  image(banner_down,0,500);
		  image(anim_selection,275,258);
		  // display all frame images //
		  tint(255, 255);
		  image(f1,12,15);		        
		  image(f2,142,15);
		  image(f3,272,15);
		  image(f4,402,15);
		  image(f5,532,15);
		  image(f6,662,15);

		  stroke(255,255,255);
		  // The current frame is drawn scaled to 254 by 279 in the preview area; currentFrame indexes anim,
		  // so it must stay within 0 to 5.
		  image(anim[currentFrame],12,202,254,279);
		  
		  // button mouseover highlight //
		  if(mouseX>46&&mouseX<180&&mouseY>508&&mouseY<540) 
			  {image(play,0,500);}
			  	
		  if(mouseX>190&&mouseX<322&&mouseY>508&&mouseY<540)  
			  {image(pause,0,500);}
			  
		  if(mouseX>333&&mouseX<464&&mouseY>508&&mouseY<540) 
			  {image(reset,0,500);}
			  
		  if(mouseX>476&&mouseX<608&&mouseY>508&&mouseY<540) 
			  {image(inc,0,500);}
			  
		  if(mouseX>618&&mouseX< 751&&mouseY>508&&mouseY<540) 
			  {image(dec,0,500);}
		  
		  // framerate text
		  fill(102, 120, 163);	
		  textSize(40);
		  text(frate,295,284);
		  
		  // catch time stamp for animation //
		  delta = millis()-timer;
		  timer = millis();
		  
		  // animate here //
		  if (playing==1)			
		  {
			  // animTimer grows by frate each draw and the frame advances once it exceeds the time
			  // since the previous draw. At 30 draws per second delta is about 33 ms, so frate 15
			  // advances on the third draw (45 > 33), and any frate above delta advances every
			  // draw.
			  animTimer += frate;
			  if(animTimer>delta)
			  {
				  animTimer=0;
				  currentFrame++;
				  if(currentFrame>5)		// there's only 6 frames
				  	{currentFrame=0;}
			  }
			  
			  stroke(255,0,0);	
			  strokeWeight(4);
			  noFill();
			  // The red outline marks the thumbnail of the current frame; each case uses the same
			  // x position as the thumbnail drawn above.
			  switch(currentFrame)
			  {
			  	case 0: rect(12,15,124,170);
			  		break;
			  		
			  	case 1: rect(142,15,124,170);
			  		break;
			  		
			  	case 2: rect(272,15,124,170);
			  		break;
			  		
			  	case 3: rect(402,15,124,170);
			  		break;
			  		
			  	case 4: rect(532,15,124,170);
			  		break;
			  		
			  	case 5: rect(662,15,124,170);
			  		break;
			  }
		  }
	}
	
	public void mousePressed()
	{
		  // play button //
		  if(mouseX>46&&mouseX<180&&mouseY>508&&mouseY<540)		
		  {
			  playing=1;
			  // This draws below the 550 pixel tall window, and draw clears the screen on the next
			  // frame anyway.
			  image(play,0,550);
		  }
		  
		  // pause button //
		  if(mouseX>190&&mouseX<322&&mouseY>508&&mouseY<540)
			  {playing=0;}
		  
		  // reset button //
		  if(mouseX>333&&mouseX<464&&mouseY>508&&mouseY<540)
		  {
			  playing=0;
			  // Reset also returns frate to its starting value of 15 and stops playback.
			  currentFrame=0;
			  frate=15;
		  }
		  
		  // frame rate increase //
		  if(mouseX>476&&mouseX<608&&mouseY>508&&mouseY<540)
			  {frate=frate+1;}
		  
		  // frame rate decrease //
		  if(mouseX>618&&mouseX< 751&&mouseY>508&&mouseY<540)
		  {
			  frate=frate-1;
			  // Keeping frate at 1 or more means animTimer still rises while playing.
			  if(frate<1)		// frame rate must stay at least 1
				  {frate=1;}
		  }
		  
		  // animation selection //
		  if(mouseX>286&&mouseX<407&&mouseY>366&&mouseY<499)		
		  {
			  changeAnimation(1);
		  }
			if(mouseX>417&&mouseX<539&&mouseY>366&&mouseY<499)	
			  {
				  changeAnimation(2);
			  }
			if(mouseX>548&&mouseX<670&&mouseY>366&&mouseY<499)	
			  {
				  changeAnimation(3);
			  }
			if(mouseX>678&&mouseX<800&&mouseY>366&&mouseY<499)	
			  {
				  changeAnimation(4);
			  }
	}
	
    public static void main(String args[]) 
    {
        PApplet.main(new String[] { "--bgcolor=#F0F0F0", kef1_3_animation.class.getName() });
    }
	
}
