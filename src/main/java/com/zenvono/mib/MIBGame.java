/*
 * Starts the game: main finds an ini file and an XML schema path, either from the command-line
 * arguments or from fixed file names beside the running jar, loads them into GameProperties, then
 * builds the game, sets its display and frame-rate options and starts it. The constructor sizes
 * the game to the screen and sets a black background, initialise hooks the recorder to AWT mouse
 * events, and addScenes registers the five scenes with the loading scene first. A SceneException
 * raised by start is passed to the engine and reported as a fatal error.
 */
package com.zenvono.mib;

import com.zenvono.game.engine.Engine;
import com.zenvono.game.engine.Game;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.tools.DimensionTool;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.AboutScene;
import com.zenvono.mib.scenes.GameOverScene;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.LoadingScene;
import com.zenvono.mib.scenes.MenuScene;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

public class MIBGame extends Game {
	
	/**
	 * Static so that main can set it before any MIBGame instance exists; it stays null when no
	 * usable ini file is found.
	 */
	private static File inifile;
	
	/**
	 * Basic constructor, no-arg and call super
	 */
	public MIBGame() {
		super("Mildly Irritated Birds", DimensionTool.getScreenSize().width,DimensionTool.getScreenSize().height); 
		Renderer.RendererStatics.Colours.BACKGROUND = Color.BLACK; 
	}
	
	@Override
	public void initialise() {
		//Start recording

		GameRecorder.instance.initialise();
		// Listens to mouse events for the whole AWT toolkit, not only the game window, and is
		// added only after the recorder has been initialised.
		Toolkit.getDefaultToolkit().addAWTEventListener(GameRecorder.instance, AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Add in all the scenes and anything else that requires checking/throwing exceptions
	 */
	@Override
	public void addScenes() throws SceneException {
		addScene(new LoadingScene()); //show first

        addScene(new MenuScene()); 
        addScene(new AboutScene());
        addScene(new GameScene());
        addScene(new GameOverScene());
	}

	public static void main(String[] args) throws IOException {
		//Find a loadable ini file for the default contents
		String schemaLocation=null;
		
		// With arguments, each readable file ending in .ini or .xml is taken and any other
		// argument is ignored; if several of one kind are given, the last one wins.
		if(args.length>0) //if arguments set
		{
			for(String arg:args) {
				File f = new File(arg);
				if(f.isFile() && f.canRead()) {
					if(f.getPath().matches("^.*\\.ini$")) {
						//assume for now ini
						inifile=f;
						System.out.println("Using ini file: "+inifile.getPath());
					} else if(f.getPath().matches("^.*\\.xml$")) { 
						//assume XML
						schemaLocation=f.getAbsolutePath();
						System.out.println("Using schema file: "+schemaLocation);
					}
				}
			}
		} else { //no args
			//check we are running from inside a jar
			String path = MIBGame.class.getResource("MIBGame.class").getPath();
			System.out.println("No arguments, looking for files in: "+path);
			// Inside a jar the class URL path looks like
			// "file:/games/mib.jar!/com/zenvono/mib/MIBGame.class"; removing "file:" and
			// everything from the last '!' leaves "/games/mib.jar", whose folder is then searched.
			// Run from a plain class folder, the path has no "file:" prefix, so no default files
			// are looked for.
			if(path.matches("^file\\:.*")) {
				path=path.replaceFirst("file\\:", "");
				path=path.substring(0, path.lastIndexOf('!'));
				System.out.println("Found true path: "+path);
				File f=new File(path);
				
				//look for a file
				File ifile = new File(f.getParent(),"default.ini");
				if(ifile.isFile() && ifile.getPath().matches("^.*\\.ini$")) {
					inifile=ifile;
					System.out.println("Using ini file: "+inifile.getPath());
				}
				File sfile = new File(f.getParent(),"default-schema.xml");
				if(sfile.isFile() && sfile.canRead()) {
					schemaLocation=sfile.getAbsolutePath();
					System.out.println("Using schema file: "+schemaLocation);
				}
			}
			
		}
		//load the ini file for default contents
		if(inifile!=null) {
			GameProperties.load(inifile);
		}
		// The schema location is set only after any ini file has been loaded.
		if(schemaLocation!=null) {
			GameProperties.get().setSchemaLocation(schemaLocation);
		}
		
		MIBGame game = new MIBGame();
		
        //configure
		game.setShowFPS(false);
		game.setShowDebug(false);
		game.setDebugSize(10);
        game.setRequiredFPS(60);
		
		// A scene failure at start is logged with the engine first and then turned into a fatal
		// error carrying its message.
		try {
			game.start();
		} catch (SceneException ex) {
			Engine.get().exceptionThrown(ex);
			Engine.get().fatalError("Scene Exception at Game Start: "+ex.getMessage());
		}
	}
}
