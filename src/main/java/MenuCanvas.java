/*
 * Draws and drives the game's front-end menus on a fixed 240 by 320 full-screen canvas: loading
 * splashes, an intro, the main menu and pause submenu, a four-page how-to-play screen, top scores,
 * about, global-score and compete prompts, and a country picker. The current screen is a string in
 * screen. paint branches on it to draw, and keyPressed branches on it to move the selection,
 * change screens or hand the display to other screens. Scrolling is shared: keyPressed sets
 * scrollDirection, keyReleased clears it, and paint shifts scrollOffset by 5 each frame while it
 * is set.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Implements Runnable so the loading screen can run the image loading in run on its own thread.
 */
public final class MenuCanvas extends FullCanvas implements Runnable {

	/**
	 * Owner object that holds the display, the game canvas, the sound players and the splash
	 * images this canvas reads and changes.
	 */
	JungleBoogie_N240_320 game;
	/**
	 * Set to 240 and 320 in the constructor instead of being read from the canvas; every layout
	 * coordinate below is computed from these two values.
	 */
	int width;
	int height;

	/**
	 * Screens are matched with equals everywhere except the intro and menu sound checks, which use
	 * ==; that only works while screen holds the same literals "intro" and "menu" assigned in code.
	 */
	String screen = "loading";
	/**
	 * Highlighted row, shared by the main menu (0 to 6) and the submenu (0 to 3); up and down wrap
	 * it within the length of the current list.
	 */
	int selected = 0;
	/**
	 * Frame counter for the loading and intro screens; reset to 0 when loading switches to intro.
	 */
	int animFrame = 0;
	/**
	 * Vertical shift, zero or negative, added to scrolled text; the menu actions that open the
	 * instruction, global-score and about screens reset it to 0.
	 */
	int scrollOffset;
	/**
	 * 0 when idle, 1 while up is held, 2 while down is held; paint applies it once per frame on
	 * the about and compete screens.
	 */
	int scrollDirection = 0;
	/**
	 * Counts every paint; the test tick%8 != 0 hides the blinking arrows one frame in eight.
	 */
	int tick = 0;
	
	/**
	 * Page of the how-to-play screen, kept between 0 and 3 by keyPressed; paint shows it as n/4.
	 */
	int instructionPage;

	Image arrowUpImage;
	Image arrowDownImage;
	Image buttonImage;
	Image backgroundImage;
	Image introImage;
	Thread loader;

	/**
	 * Makes the switch from the intro player to a newly created menu player happen once, on the
	 * first paint of the menu.
	 */
	boolean introSoundPending = true;

	/**
	 * Positions map to fixed actions in keyPressed: index 0 starts or resumes, 2 toggles sound by
	 * its label text, and 6 exits through showAd. The labels at 0 and 2 are rewritten at run time.
	 */
	String[] mainMenuItems = { "Start Game",
							             "How to play",
                           "Sound(on)",
                           "Top Score",
                           "Global Score",
                           "About",
                           "Exit" };
	

	/**
	 * Pause submenu. keyPressed acts on the index: continue, restart, return to the menu, exit.
	 */
	String[] submenuItems = { 	"Continue",
								              "New Game",
								              "Menu",
						                  "Exit" };

	/**
	 * 26 letters, one for each row of countries, so countryRow also indexes the letter bar on the
	 * country picker.
	 */
	String[] alphabet = { "a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w",
						            "x","y","z"};

	/**
	 * 26 rows in alphabet order, row i holding names that start with alphabet[i]; every row ends
	 * with "other" and two rows hold only "other", so countryIndex 0 is always valid.
	 */
	String[][] countries;

	/**
	 * Letter row in countries, 0 to 25, wrapping at both ends under left and right.
	 */
	int countryRow;
	/**
	 * Entry within the current row; reset to 0 on every left or right press and wrapped by up and
	 * down.
	 */
	int countryIndex;

  /**
   * Drawn on the about screen 14 pixels apart; its 14 lines make the block taller than the visible
   * window, which turns on scrolling there.
   */
  public String[] aboutLines = {	"Jungle Boogie",
                                  " ",
                                  "® 2008 Bright Leaf Media",
                                  "ALL RIGHTS RESERVED.",
                                  "",
                                  "Game Developed by",
                                  "NORTHWIND GAMES",
                                  "",
                                  "Credits:",
                                  "Alex Carter",
                                  "Jamie Rowe",
                                  "Sam Ellis",
                                  "Robin Hale",
                                  "Chris Dale"};


	/**
	 * Page 0 of the how-to-play screen; the first line is drawn as a heading.
	 */
	public String[] instructionLines = {"Control Mowgli",
								              	"",
								              	"Press 4/joystick left",
								              	"to move left",
								              	"Press 6/joystick right",
								              	"to move right",
									             	"Press 1 and 3 to jump",	
									             	"  Press 2/joystick up  ",
									             	"and 8/joystick down",
					                        "to climb ladder"	};	
	

	/**
	 * Page 1; the lines at index 2 and 4 land at y 168 and 196, the same rows where paint draws
	 * the banana and coconut images.
	 */
	public String[] fruitLines = {"Collect Fruit",
								          " ",
							            "     100 points",
							            " ",
							            "     500 points"};
									
									

/**
 * Text of the HOF screen, drawn in full without a visible window test.
 */
public String[] globalScoreLines = {"Retrieval of",
								                    "Global Scorecard",
								                    "will depend on ",
								                    "carrier networks",
								                    "and handset",
								                    "  compatibility ."};



	/**
	 * Text of the compete prompt; it only scrolls when 60 + lines*15 exceeds 340, which takes 19
	 * lines or more.
	 */
	public String[] submitLines = {	"Submit your",
							         			"score to",
			        		         	"compete with ",
			                       "gamers all ",
						            		 "round the globe.",
						            		 "( This feature",
						            		 "will depend on",
						                 "carrier networks",
						                 "and handset",
						                 "  compatibility . )"};
							


	/**
	 * Static, and replaced by a new table on every showAd call.
	 */
	static Hashtable configHashTable ;

						
	/**
	 * Only sets fields and loads the menu background; the other menu images wait for run, which
	 * the first loading frame starts.
	 */
	MenuCanvas(JungleBoogie_N240_320 gamePtr) {

		game = gamePtr;
		width = 240;
		height = 320;

	  countries = new String[][] { {"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan","other"},

                                 {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia",
                                  "Botswana", "Brazil", "Brunei", "Bulgaria","other"},

									                {"Cambodia", "Canada", "Chile", "China", "Colombia","Croatia", "Cuba", "Cyprus",
                                   "Czech Republic","other"},

									                {"Denmark","other"},

									                {"Ecuador", "Egypt", "Estonia","Ethiopia","other"},

									                {"Finland", "France","other"},

									                {"Germany", "Ghana", "Greece","other"},

									                {"Hong Kong", "Hungary","other"},

									                {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy","other"},

	  			                        {"Jamaica", "Japan", "Jordan","other"},

										              {"Kazakhstan", "Kenya", "Kuwait","other"},

								                  	{"Latvia", "Lebanon", "Libya", "Lithuania","other"},

								                   	{"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco","other"},

									                  {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway","other"},

									                  {"Oman","other"},

									                  {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal","other"},

									                  {"Qatar","other"},

									                  {"Romania", "Russia","other"},

									                  {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa",
                                   "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria","other"},

									                  {"Taiwan", "Tanzania","Thailand", "Turkey", "other"},

									                  {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States",
                                   "Uruguay","other"},

									                  {"Venezuela", "Vietnam","other"},

							                      {"other"},

									                  {"other"},

							                      {"Yemen","other"},

							                      {"Zambia", "Zimbabwe","other"}};

		try
		{
			// A load error is swallowed here, leaving backgroundImage as it was.
			if(backgroundImage == null)
			backgroundImage = Image.createImage("/init/menu.png");
		}
		catch(Exception e){}
			
		instructionPage = 0;

	}

	/**
	 * Runs on the loader thread. The images load in order, so a failure skips every image after
	 * the one that failed, and the exception is only printed.
	 */
	public final void run() {

		try {

		arrowUpImage = Image.createImage("/init/arrup.png");
		arrowDownImage = Image.createImage("/init/arrdown.png");
		buttonImage = Image.createImage("/intro/menu_btn.png");
		introImage = Image.createImage("/init/intro.png");
		System.out.println("intro imgs loaded");
		} catch(Exception e) {System.out.println("Exception caught "+e);}

	}


	/**
	 * Handles sound first, then draws the background and the branch for the current screen, and
	 * finally the Back label shared by three screens.
	 */
	public final void paint(Graphics g) {

		// On the first menu frame, stops and frees the intro player and builds the menu player
		// from a MIDI resource; the flag is cleared even if this throws, so it is tried once.
		if (introSoundPending && screen.equals("menu")) {
		try
      {
        game.introPlayer.stop();
        game.introPlayer.deallocate();
        InputStream clipStream = this.getClass().
        getResourceAsStream("/sound/horse.mid");
        game.menuPlayer =Manager.createPlayer(clipStream, "audio/midi");
        game.menuPlayer.prefetch();
        game.menuPlayer.realize();
      }
      catch (Exception e)
      {
			System.out.println("Exception in Playing Intro Sound "+e);
      }
			introSoundPending = false;
		}

		// While on intro or menu with sound on, start is called on every paint, not only when the
		// screen is entered.
		if(screen == "intro" && game.gameCanvas.soundOn)
		{
			try
			{
			game.introPlayer.start();
			}
			catch(Exception e)
			{
			System.out.println("exception caught");
			}
			
		}

		if(screen == "menu" && game.gameCanvas.soundOn)
		{
			try
			{
			game.menuPlayer.start();
			}
			catch(Exception e)
			{
			System.out.println("exception caught");
			}
		}


		// The background is drawn for every screen; loading and setcountry paint over it with
		// black.
		g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
		tick++;


		if(screen.equals("loading"))
		{
			g.setColor(0,0,0);
			g.fillRect(0,0,width,height);

			// The first loading frame starts run on a new thread so the remaining images load
			// while the two splash images are shown; the screen waits for it before "intro".
			if(animFrame == 0) (loader = new Thread(this)).start();

			
			// Frames 0 to 14 show the first splash and 15 to 29 the second; animFrame goes up by
			// one per paint.
			if(animFrame < 15) g.drawImage(game.firstSplashImage, width/2, height/2, g.VCENTER | g.HCENTER );

			else if(animFrame < 30)
			{
				
				// Drops the first splash once its frames are over; the intro branch drops the
				// second the same way.
				game.firstSplashImage =  null;
		

				g.drawImage(game.secondSplashImage, width/2, height/2, g.VCENTER | g.HCENTER );

			}

			// At frame 29 the second splash is drawn one last time, then paint blocks on join, so
			// intro draws only after run has returned.
			if(animFrame >= 29)
			{
			try { loader.join(); } catch(InterruptedException e) {}
			animFrame = 0;
			screen = "intro";
			}

			else animFrame++;



		}


		else if (screen.equals("intro")) {
			
		game.secondSplashImage =  null;
			
		// animFrame keeps counting here; Press 5 shows while animFrame%10 is 0 to 4, so it blinks
		// five frames on and five off.
		animFrame++;

		g.drawImage(introImage, 0, 0, g.TOP | g.LEFT);

		if(animFrame%10 < 5) FontSet.drawText(g,"Press 5", width/2, height-11, g.TOP | g.LEFT, 0, FontSet.altStyle);
			
		g.setClip(0, 0, width, height);

		}

		else if(screen.equals("submenu"))
		{
			// The menu music is stopped on every submenu frame.
			try
			{
			game.menuPlayer.stop();
			}
			catch(Exception e)
			{
			System.out.println("exception caught");
			}
			g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

			// Rows are 25 pixels apart from y 100; the selected row gets the button image 1 pixel
			// above the row top and the highlight style.
			for(int i = 0; i < submenuItems.length; i++)
			{
				if(i == selected)
				{
				g.drawImage(buttonImage, width/2, 100+i*25-1,g.TOP |  g.HCENTER);
				FontSet.drawText(g, submenuItems[i], width/2, 100+i*25+6, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	
				g.setClip(0, 0, width, height);
				}
				else
				{
				FontSet.drawText(g, submenuItems[i], width/2, 100+i*25+6, g.TOP | g.LEFT, 0, FontSet.plainStyle);
				g.setClip(0, 0, width, height);
				}
			}


				g.setClip(0, 0, width, height);
			
		}

		else if(screen.equals("menu"))
		{


			
			// When a game is in progress (gameStarted 1) the first entry reads "Continue", or
			// "Play Again" once it has finished; keyPressed uses the same two flags for selection
			// 0.
			if(game.gameCanvas.gameStarted == 1 && game.gameCanvas.finished == 0)
			mainMenuItems[0] = "Continue";
				
			
			else if(game.gameCanvas.gameStarted == 1 && game.gameCanvas.finished == 1)
			mainMenuItems[0] = "Play Again";

			g.setClip(0, 0, width, height);
			// Rows start at y 75 and are 25 apart, so the seventh row sits at 225. Text is drawn 6
			// pixels below each row top and the button 1 pixel above it.
			for(int i = 0; i < mainMenuItems.length; i++)
			{
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.setColor(0,0,0);
				if(i == selected) 
				{
				g.drawImage(buttonImage, width/2, 75+i*25-1,g.TOP |  g.HCENTER);
				FontSet.drawText(g, mainMenuItems[i], width/2, 75+i*25+6, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	
				g.setClip(0, 0, width, height);
				}
				else FontSet.drawText(g, mainMenuItems[i], width/2, 75+i*25+6, g.TOP | g.LEFT, 0, FontSet.plainStyle);
			
				g.setClip(0, 0, width, height);
			}

				g.setClip(0, 0, width, height);
			
		}

			else if(screen.equals("instruction"))
			{
		

				g.drawImage(buttonImage, width/2, 40,g.TOP |  g.HCENTER);
				FontSet.drawText(g, "How to play", width/2, 48, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	
				FontSet.drawText(g, "Help Mowgli Rescue Baloo!", width/2, 80, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	

				g.setClip(0, 0, width, height);
			

				// Pages 0 and 1 are text lists shifted by scrollOffset, and pages 2 and 3 are
				// fixed image layouts. Up arrows appear from page 1 and down arrows up to page 2,
				// which matches the 0 to 3 clamp in keyPressed.
				if(instructionPage == 0)
				{
				for(int i = 0; i< instructionLines.length; i++)
				{
					if(i == 0) FontSet.drawText(g,instructionLines[i]+"", width/2, 100 + i*14+scrollOffset+10,g.TOP | g.LEFT, 0, FontSet.headingStyle);
					else FontSet.drawText(g,instructionLines[i]+"", width/2, 100 + i*14+scrollOffset+10,g.TOP | g.LEFT, 0, FontSet.plainStyle);

				}


				g.setClip(0, 0, width, height);

				if(tick%8 != 0)
				g.drawImage(arrowDownImage, width/2, height-65,  g.BOTTOM | g.HCENTER);
				}


				else if(instructionPage == 1)
				{
				for(int i = 0; i< fruitLines.length; i++)
				{
					if(i == 0) FontSet.drawText(g,fruitLines[i]+"", width/2,130 + i*14+scrollOffset+10,g.TOP | g.LEFT, 0, FontSet.headingStyle);
					else FontSet.drawText(g,fruitLines[i]+"", width/2, 130+i*14+scrollOffset+10,g.TOP | g.LEFT, 0, FontSet.plainStyle);

				}


				g.setClip(0, 0, width, height);
				
				g.drawImage(game.gameCanvas.bananaImage, width/2-40, 158+scrollOffset+10, g.TOP | g.HCENTER);
				g.drawImage(game.gameCanvas.coconutImage, width/2-40, 186+scrollOffset+10, g.TOP | g.HCENTER);
				
				if(tick%8 != 0)
				{
				g.drawImage(arrowDownImage, width/2, height-70,  g.BOTTOM | g.HCENTER);
				g.drawImage(arrowUpImage, width/2, 110,  g.BOTTOM | g.HCENTER);
				}
				}
				
				else if(instructionPage == 2)
				{
				FontSet.drawText(g,"watch out for", width/2, 110, g.TOP | g.LEFT, 0, FontSet.headingStyle);
				g.setClip(0, 0, width, height);

				g.drawImage(game.gameCanvas.movingPlatform, 41, 135, g.TOP | g.LEFT);
				g.drawImage(game.gameCanvas.crumblePlatforms[0], 50, 165, g.TOP | g.LEFT);
				g.drawImage(game.gameCanvas.waterRocks[0], 40, 190, g.TOP | g.LEFT);

				FontSet.drawText(g,"moving platform", 115, 135, 0, 0, FontSet.plainStyle);
				FontSet.drawText(g,"disappearing", 115, 160, 0, 0, FontSet.plainStyle);
				FontSet.drawText(g,"platform", 115, 175, 0, 0, FontSet.plainStyle);
				FontSet.drawText(g,"disappearing", 115, 205, 0, 0, FontSet.plainStyle);
				FontSet.drawText(g,"rocks", 115, 220, 0, 0, FontSet.plainStyle);
	
		


				g.setClip(0, 0, width, height);
				
				if(tick%8 != 0)
				{
				g.drawImage(arrowDownImage, width/2, height-70,  g.BOTTOM | g.HCENTER);
				g.drawImage(arrowUpImage, width/2, 100,  g.BOTTOM | g.HCENTER);
				}
				}

				else if(instructionPage == 3)
				{

				g.drawImage(game.gameCanvas.ropeRight[0], 10, 110, g.TOP | g.LEFT);
				g.drawImage(game.gameCanvas.tigerFrames[1], 40, 240, g.TOP | g.LEFT);
				g.drawImage(game.gameCanvas.tigerFaces[1], 116, 240, g.TOP | g.LEFT);
				g.drawImage(game.gameCanvas.snakeFrames[0], 150, 165, g.TOP | g.LEFT);

				FontSet.drawText(g,"swiniging vines", 95, 155, 0, 0, FontSet.plainStyle);
				FontSet.drawText(g,"villains", 100, 215, 0, 0, FontSet.plainStyle);



				g.setClip(0, 0, width, height);
				
				
				if(tick%8 != 0)
				g.drawImage(arrowUpImage, width/2, 100,  g.BOTTOM | g.HCENTER);
				}
				
				// instructionPage+1+"" is evaluated left to right, so the number addition happens
				// first and page 0 shows 1.
				FontSet.drawText(g,instructionPage+1+"", width-40, height-68, 0, 0, FontSet.headingStyle);
				FontSet.drawText(g,"/4", width-35, height-68, 0, 0, FontSet.headingStyle);
				g.setClip(0, 0, width, height);




			}

		else if(screen.equals("topscore"))
		{
			
			g.drawImage(buttonImage, width/2, 50,g.TOP |  g.HCENTER);
			FontSet.drawText(g, "Top Score", width/2, 58, g.TOP | g.LEFT, 0, FontSet.highlightStyle);
			FontSet.drawText(g, "Name", width/4+10, 110, g.TOP | g.LEFT, 0, FontSet.headingStyle);	
			FontSet.drawText(g, "score", 3*width/4-10, 110, g.TOP | g.LEFT, 0, FontSet.headingStyle);	

			g.setClip(0, 0, width, height);
			g.setClip(0, 0, width, height);
			
	
				
			// HighScores.sortScores is called on every paint before drawing; the loop then draws
			// entries 0 to scores.length-2, 15 pixels apart from y 140.
			HighScores.sortScores(HighScores.names,HighScores.scores);
				
			for(int i = 0; i < HighScores.scores.length-1; i++)
			{
				FontSet.drawText(g,HighScores.names[i]+"", width/4+10, i*15+140,g.TOP | g.LEFT, 0, FontSet.plainStyle);
				FontSet.drawText(g,HighScores.scores[i]+"", 3*width/4-10, i*15+140 ,g.TOP | g.LEFT, 0, FontSet.plainStyle);
				g.setClip(0, 0, width, height);

			}
			
			

			
		}

		else if(screen.equals("wannacompete"))
		{
	
			int x= width/2;

			g.drawImage(backgroundImage, 0, 0, g.TOP | g.LEFT);

			// A line is drawn only while its y, 60 + 15i + scrollOffset, lies strictly between 50
			// and height-45, which is 275.
			for(int i = 0; i< submitLines.length; i++)
			{
				if(60 + i*15+scrollOffset < height-45  && 60 + i*15+scrollOffset > 50)			
				FontSet.drawText(g,submitLines[i], x, 60 + i*15+scrollOffset+5 ,g.TOP | g.LEFT, 0, FontSet.plainStyle);

			}


			g.setClip(0, 0, width, height);

			// for scrolling
				
			if(60 + submitLines.length*15 > (height-60)+80)
			{
	    		if(scrollDirection == 1)
        	        {
        	                if(scrollOffset < 0)
				scrollOffset+=5;
			}

			else if(scrollDirection == 2)
			{
				if(60  + submitLines.length*15+scrollOffset > (height-60)+80)
				scrollOffset-=5;
			}

			}

			if(60  + submitLines.length*15 > (height-60)+80)
			{
			if(scrollOffset < 0 && tick%8 != 0)
			g.drawImage(arrowUpImage, width/2, 50,  g.TOP | g.HCENTER);

			if(60  + submitLines.length*15+scrollOffset > (height-60)+80  && tick%8 != 0)
			g.drawImage(arrowDownImage, width/2, height-25,  g.BOTTOM | g.HCENTER);
			}


			// Labels for the -6/star and -7/pound keys, which open a new CompeteScreen or return
			// to the menu.
			FontSet.drawText(g,"Yes", 15, height - 12, 0, 0, FontSet.highlightStyle);
			FontSet.drawText(g, "No", width - 25, height - 12, 0, 0, FontSet.highlightStyle);	
			
		
			g.setClip(0, 0, width, height);
		}

		else if(screen.equals("about"))
		{

			g.drawImage(buttonImage, width/2, 40,g.TOP |  g.HCENTER);
			FontSet.drawText(g, "About", width/2, 48, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	

			g.setClip(0, 0, width, height);
		
			for(int i = 0; i< aboutLines.length; i++)
			{
			
				// A line is drawn only while 95 + scrollOffset + 14i lies strictly between 90 and
				// 220.
				if((95+scrollOffset+ 14*i)  >  90 && (95+scrollOffset+ 14*i) < 220)
				FontSet.drawText(g,aboutLines[i]+"", width/2, 95 + i*14+scrollOffset+10,g.TOP | g.LEFT, 0, FontSet.plainStyle);
			}


			g.setClip(0, 0, width, height);

			// 95 + 14*14 = 291 exceeds 235, so the about text scrolls 5 pixels per frame: down
			// while 291 + scrollOffset > 235, which stops at -60, and up until it is back to 0.
			if(95+aboutLines.length*14 > (height-95)+10)
			{
	  	 	if(scrollDirection == 1)
        	{
                if(scrollOffset < 0)
				{
				scrollOffset+=5;
				}
			}
			else if(scrollDirection == 2)
			{
				if(95 + aboutLines.length*14+scrollOffset > (height-95)+10)
					scrollOffset-=5;
			}
			}

			g.setClip(0, 0, width, height);
			
			if(95+aboutLines.length*14 > (height-95)+10)
			{
			if(scrollOffset < 0 && tick%8 != 0)
			g.drawImage(arrowUpImage, width/2, 87,  g.TOP | g.HCENTER);

			if(95 + aboutLines.length*14+scrollOffset > (height-95)+10  && tick%8 != 0)
			g.drawImage(arrowDownImage, width/2, height-70,  g.BOTTOM | g.HCENTER);
			}
		}



				else if(screen.equals("HOF"))
				{
				int x= width/2;

				g.drawImage(buttonImage, width/2, 40,g.TOP |  g.HCENTER);
				FontSet.drawText(g, "GlobalScore", width/2, 48, g.TOP | g.LEFT, 0, FontSet.highlightStyle);	

				g.setClip(0, 0, width, height);

				for(int i = 0; i< globalScoreLines.length; i++)
				{
				FontSet.drawText(g,globalScoreLines[i], x, 102 + i*14+scrollOffset+5,g.TOP | g.LEFT, 0, FontSet.plainStyle);

				}

				// Star or -6 opens a new GlobalScoreScreen, and pound or -7 returns to the menu.
				FontSet.drawText(g, "Continue", 15, height - 12, 0, 0, FontSet.highlightStyle);
				FontSet.drawText(g, "Back", width - 28, height - 12, g.TOP | g.LEFT, 0, FontSet.highlightStyle);

				g.setClip(0, 0, width, height);
			}

			else if(screen.equals("setcountry"))
			{
				// setcountry clears the screen to black over the background.
				g.setColor(0,0,0);
				g.fillRect(0,0,width, height);
				

				FontSet.drawText(g, "select your country", width/2, 40, g.TOP | g.LEFT, 0, FontSet.altStyle);	
				FontSet.drawText(g, "{", 10, 40, g.TOP | g.LEFT, 0, FontSet.altStyle);
				FontSet.drawText(g, "}", width-9, 40, g.TOP | g.LEFT, 0, FontSet.altStyle);	

				// Shows 15 of the 26 letters: a to o while countryRow is below 15, otherwise the
				// 15 letters ending at countryRow, which then sits in the last slot. For
				// countryRow 20 the bar runs from g to u.
				for(int i = 0; i < 15; i++)
				{

					if(countryRow < 15)
					{
					// The current letter is set apart with plainStyle, while all others use
					// altStyle; the country list below does the same.
					if(i == countryRow) 	
					FontSet.drawText(g, alphabet[i], 18+i*10+30, 60, g.TOP | g.LEFT, 0, FontSet.plainStyle);	
					else FontSet.drawText(g, alphabet[i], 18+i*10+30, 60, g.TOP | g.LEFT, 0, FontSet.altStyle);	
					}
					else 
					{
					if(i == 14) FontSet.drawText(g, alphabet[i+(countryRow-14)], 18+i*10+30, 60, g.TOP | g.LEFT, 0, FontSet.plainStyle);	
					else FontSet.drawText(g, alphabet[i+(countryRow-14)], 18+i*10+30, 60, g.TOP | g.LEFT, 0, FontSet.altStyle);	

					}
				}

				// Lists the current row 10 pixels apart from y 80; the longest row, with 12
				// entries, ends at y 190.
				for(int i = 0; i < countries[countryRow].length; i++)
				{
				if(i == countryIndex)
				{
				FontSet.drawText(g, countries[countryRow][i], width/2, 80+i*10, g.TOP | g.LEFT, 0, FontSet.plainStyle);	
				}
				else FontSet.drawText(g, countries[countryRow][i], width/2, 80+i*10, g.TOP | g.LEFT, 0, FontSet.altStyle);	

				}

			}


		// Back label for the screens that the pound key leaves.
		if(screen.equals("instruction") || screen.equals("about") || screen.equals("topscore"))
		{
		FontSet.drawText(g, "Back", width - 28, height - 12, g.TOP | g.LEFT, 0, FontSet.highlightStyle);
		g.setClip(0, 0, width, height);
		}

	}


	/**
	 * Each case pairs a negative key code with a keypad constant so both reach the same action;
	 * inside a case, the branch depends on screen.
	 */
	public final void keyPressed(int keyCode) 	{

		switch (keyCode)
		{


		case Canvas.KEY_NUM2:
		// Up: wraps the menu and submenu selection, steps the instruction page down to no lower
		// than 0, wraps countryIndex, and starts scrolling on the listed screens.
		case -1: if(screen.equals("menu"))
			 {
				selected--;

				if(selected < 0) selected = mainMenuItems.length -1;
			}
			else if(screen.equals("instruction"))
			{
				instructionPage--;
				if(instructionPage < 0) instructionPage = 0;
			}

			else if(screen.equals("submenu"))
			 {
				selected--;

				if(selected < 0) selected = submenuItems.length -1;
			}

			else if(screen.equals("setcountry"))
			{
				// Wraps from the first entry to the last; in row D, with 2 entries, index 0 goes
				// to 1.
				if(countryIndex <= 0) countryIndex = countries[countryRow].length - 1;
				else countryIndex--;
			}

			// setcountry is listed, but paint only applies scrollDirection on the about and
			// wannacompete screens.
			if(screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete"))
			{


			scrollDirection = 1;
		}
		break;


		case Canvas.KEY_NUM8:
		// Down: the mirror of up, clamping the instruction page at 3 and setting scrollDirection
		// to 2.
		case -2: if(screen.equals("menu"))
			 {
				selected++;

				if(selected > mainMenuItems.length -1) selected = 0;
			}
			else if(screen.equals("instruction"))
			{
				instructionPage++;
				if(instructionPage > 3) instructionPage = 3;
			}

			else if(screen.equals("submenu"))
			 {
				selected++;

				if(selected > submenuItems.length -1) selected = 0;
			}

			else if(screen.equals("setcountry"))
			{
				if(countryIndex >= (countries[countryRow].length - 1)) countryIndex = 0;
				else countryIndex++;
			}

			if(screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete"))
			{
			scrollDirection = 2;
		}
		break;

		

		case Canvas.KEY_NUM4:
		case -3: if(screen.equals("setcountry"))
			{
				// countryRow 0 wraps to 25, and 25 wraps to 0 in the next case, matching the 26
				// rows.
				if(countryRow <= 0) countryRow += 25;
				else countryRow--;
				
			}
			// Runs on every left or right press on any screen, so countryIndex never points past
			// the end of a shorter row.
			countryIndex = 0;
		break;

		case Canvas.KEY_NUM6:
		case -4: if(screen.equals("setcountry"))
			{
				if(countryRow >= 25) countryRow = 0;
				else countryRow++;
				
			}
			countryIndex = 0;
		break;

		case -5: 
		case Canvas.KEY_NUM5:

        // Key 5 or -5 confirms: intro goes to the menu, and the menu, submenu and country picker
        // act on their selection.
        if(screen.equals("intro"))
        {

                    screen = "menu";

        }

		else if(screen.equals("menu"))
			{
			

				 // Sets gameStarted before the display switch. A finished game is first reset to
				 // score 0, 5 lives and level 1 and reloaded, and only then is finished cleared.
				 if(selected == 0)
				 {
				
				 	game.gameCanvas.gameStarted = 1;
				 	if(game.gameCanvas.finished == 1)
					{
						game.gameCanvas.totalScore = 0;
						game.gameCanvas.lives = 5;
						game.gameCanvas.level = 1;
						game.gameCanvas.loadNextLevel();
						game.gameCanvas.finished = 0;
					}
					game.display.setCurrent(game.gameCanvas);
								
				}
				 		
				else if(selected == 1)
				{
				scrollOffset = 0;
				instructionPage = 0;
				screen = "instruction";
				}
				
				else if(selected == 2)
				 {
					
				// The label text holds the sound state: comparing it with equals decides which way
				// gameCanvas.soundOn is toggled.
				if(mainMenuItems[selected].equals("Sound(on)"))
				{
				mainMenuItems[selected] =  "Sound(off)";
				game.gameCanvas.soundOn = false;
				}

				else if(mainMenuItems[selected].equals("Sound(off)")) 
				{
					mainMenuItems[selected] = "Sound(on)";
					game.gameCanvas.soundOn = true;
				}
					
				 }

				 else if(selected == 3)
				{
				screen = "topscore";
				}

				else if(selected == 4)
				{
				scrollOffset = 0;
				screen = "HOF";
				}

				else if(selected == 5)
				{
				scrollOffset = 0;
				screen = "about";
				}


				else if(selected == 6)
				{
				// Exit runs showAd.
				showAd();
				}

		}

		


		else if(screen.equals("submenu"))
		{
			

			if(selected == 0)
			{	
				
			game.display.setCurrent(game.gameCanvas);

			}

			else if(selected == 1)
			{
            // New Game resets the game whether or not it is finished and, unlike the main menu
            // entry, leaves gameStarted untouched.
            game.gameCanvas.totalScore = 0;
            game.gameCanvas.lives = 5;
            game.gameCanvas.level = 1;
            game.gameCanvas.loadNextLevel();
            game.gameCanvas.finished = 0;
            game.display.setCurrent(game.gameCanvas);
			}

			else if(selected == 2)
			{
			// Returns to the main menu with its first entry selected.
			screen = "menu";
			selected = 0;
			}
				


			else if(selected == 3)
			{
			showAd();
			}
		}

		else if(screen.equals("setcountry"))
		{
			// The chosen name is stored on game before a new SubmitScreen is built, initialised
			// and shown.
			game.country = countries[countryRow][countryIndex];

			
				game.submitScreen = new SubmitScreen(game);
				game.submitScreen.init();
				game.display.setCurrent(game.submitScreen);
				
		}


		break;


		case -6:
		case Canvas.KEY_STAR:

				// Acts only on HOF and wannacompete, and builds a new screen object on each press.
				if(screen.equals("HOF"))
				{
				game.globalScoreScreen = new GlobalScoreScreen(game);
				game.display.setCurrent(game.globalScoreScreen);
				}

				else if(screen.equals("wannacompete"))
				{
				game.competeScreen = new CompeteScreen(game);
				game.display.setCurrent(game.competeScreen);
				}
		break;

		case -7:
		case Canvas.KEY_POUND:
			// Returns to the menu from any screen, with no other state reset.
			screen = "menu";
	
		break;
		
}

}

/**
 * Stops scrolling when up or down is released on the listed screens; other keys are ignored.
 */
public final void keyReleased(int keyCode) {

  switch (keyCode) {



    case Canvas.KEY_NUM2:
    case -1: if(screen.equals("instruction") || screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete"))
	     {
				scrollDirection = 0;
	     }

    break;

    case Canvas.KEY_NUM8:
    case -2: if(screen.equals("instruction") || screen.equals("about") || screen.equals("setcountry") || screen.equals("wannacompete"))
             {
                scrollDirection = 0;
             }

  }
}

	/**
	 * Builds a new settings table for display and app options, stores it in the static field, and
	 * asks a new ad manager to show its end ad.
	 */
	final void showAd(){

	       configHashTable = new Hashtable();
	       configHashTable.put("showAt", "both" );
	       configHashTable.put("appId_end", "YOUR_APP_ID" );// app id at the ad service
	       configHashTable.put("viewMandatory_end", "true" );

	      VservManager adManager=new VservManager(game,configHashTable);
	      adManager.showAtEnd();
	}
	
}
