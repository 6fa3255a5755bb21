/*
 * Keeps game settings in one shared map of typed values: four durations in nanoseconds, an output
 * folder and a date format, plus any other ini keys as plain strings. get lazily builds an
 * instance with defaults only, while load replaces the shared instance with one whose defaults are
 * overridden from the given file. Each ini line is a key=value pair, with durations given in
 * milliseconds and scaled to nanoseconds on load; a bad line or value prints a warning and leaves
 * the default in place. The typed getters cast whatever the map holds for a key.
 */
package com.zenvono.mib.resources.properties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GameProperties
{

	public enum Keys
	{
		CENTERING("time.centering"),
		WORDDISPLAY("time.worddisplay"),
		CAPTURE("time.capture"),
		SCOREDISPLAY("time.scoredisplay"),
		OUTPUTFOLDER("test.ouputfolder"),
		DATEFORMAT("test.dateformat");
		
		public final String key;
		
		Keys(String key)
		{
			this.key = key;
		}
	}//Keys
	
	
	
	private HashMap<String,Object> properties;
	private File inifile;
	/**
	 * Every load call replaces this, so objects that took the earlier instance from get keep its
	 * values.
	 */
	private static GameProperties instance = null;
				
	public String getSchemaLocation()
	{
		return schemaLocation;
	}


	public void setSchemaLocation(String schemaLocation)
	{
		this.schemaLocation = schemaLocation;
	}


	public String getParticipantIdentifier()
	{
		return participantIdentifier;
	}


	public void setParticipantIdentifier(String participantIdentifier)
	{
		this.participantIdentifier = participantIdentifier;
	}
	
	private String participantIdentifier;
	private String schemaLocation;

	public static GameProperties get()
	{
		if(instance == null)
			instance = new GameProperties();
		return instance;
	}
	
	public static GameProperties load(File iniFile)
	{
		instance = new GameProperties(iniFile);
		return instance;
	}
	
	private GameProperties()
	{
		this(null);
	}
	
	private GameProperties(File iniFile)
	{
		this.inifile = iniFile;	
		
		properties = new HashMap<String,Object>();
		
		// Durations are kept in nanoseconds; 500000000 is 500 ms.
		properties.put(Keys.CENTERING.key,500000000l);
		
		properties.put(Keys.WORDDISPLAY.key,500000000l);
		
		properties.put(Keys.CAPTURE.key,1500000000l);
		
		properties.put(Keys.SCOREDISPLAY.key,1000000000l);

		String userHome = System.getProperty("user.home");
				
		properties.put(Keys.OUTPUTFOLDER.key, new File(userHome));
		
		properties.put(Keys.DATEFORMAT.key, new SimpleDateFormat("[yyyy-MM-dd HHmmss]",Locale.UK));
						
		if(iniFile != null)
		{			
			BufferedReader reader = null;
			
			ArrayList<String> lines = new ArrayList<String>();
			
			try
			{
				reader = new BufferedReader(new FileReader(iniFile));
				
				String line = reader.readLine();
				while(line != null)
				{
					// If reading fails part way, the lines already collected are still applied
					// below.
					lines.add(line.trim());
					line = reader.readLine();
				}
			}
			catch (IOException e)
			{
				// if we cant read the ini file we can continue
			}
			finally
			{
				try
				{
					if(reader != null)
						reader.close();
				}
				catch (IOException e) { }
			}
			
			for(String iniLine:lines)
			{
				if(iniLine.trim().isEmpty() ||
				   iniLine.matches("^//.*"))
					continue;
				
				// A line needs at least one character other than '=' before the first '=', so '=5'
				// is rejected while 'key=' passes with an empty value.
				if( ! iniLine.matches("^[^=][^=]*=.*$"))
				{
					System.out.println("Warning: ini file line '" + iniLine + "' not recognised");
					continue;
				}
				
				// Only the text between the first and second '=' becomes the value, so 'a=b=c'
				// stores 'b'. split drops trailing empty parts, which is why a bare 'key=' gives
				// one part.
				String parts[] = iniLine.split("=");
				// The key is lower-cased so that it matches the lower-case Keys names whatever its
				// case in the file.
				String key = parts[0].trim().toLowerCase();
				String val = parts.length > 1 ? parts[1].trim() : "";
				setProperty(key,val);
			}
		}
	}//GameProperties
	
	private void setProperty(String key, String val)
	{
		try
		{
			if(key.equals(Keys.CENTERING.key))
			{
				// The file gives milliseconds; time.capture=2000 is stored as 2000000000
				// nanoseconds.
				properties.put(key, (Long.parseLong(val) * 1000000l));
			}
			else if(key.equals(Keys.WORDDISPLAY.key))
			{
				properties.put(key, (Long.parseLong(val) * 1000000l));
			}
			else if(key.equals(Keys.CAPTURE.key))
			{
				properties.put(key, (Long.parseLong(val) * 1000000l));
			}
			else if(key.equals(Keys.SCOREDISPLAY.key))
			{
				properties.put(key, (Long.parseLong(val) * 1000000l));
			}
			else if(key.equals(Keys.OUTPUTFOLDER.key))
			{
				properties.put(key, new File(val));
			}
			else if(key.equals(Keys.DATEFORMAT.key))
			{
				SimpleDateFormat f = new SimpleDateFormat(val,Locale.UK);
				properties.put(key, f);
			}
			else
				properties.put(key, val);
		}
		catch(RuntimeException ex)
		{
			// A non-numeric duration or an invalid date pattern ends up here, and the previous
			// value stays in the map.
			System.out.println("Warning: ini file val '" + val + "' not valid for key '" + key + "'");
		}
		catch(Exception ex)
		{
			System.out.println("Warning: ini file val '" + val + "' not valid for key '" + key + "'");
		}
	}//setProperty
	
	
	
	
	public long getTimeCentering()
	{
		return getLong(Keys.CENTERING.key);
	}
	
	public long getTimeWordDisplay()
	{
		return getLong(Keys.WORDDISPLAY.key);
	}
	
	public long getTimeCapture()
	{
		return getLong(Keys.CAPTURE.key);
	}
	
	public long getTimeScoreDisplay()
	{
		return getLong(Keys.SCOREDISPLAY.key);
	}
		
	public SimpleDateFormat getTestDateFormat()
	{
		return getDateFormat(Keys.DATEFORMAT.key);
	}
	
	public File getTestOutputFolder()
	{
		return getFile(Keys.OUTPUTFOLDER.key);
	}

	
	
	
	
	
	

	public String getString(String key)
	{
		return properties.get(key).toString();
	}
	
	public long getLong(String key)
	{
		// A key with no entry unboxes null and throws NullPointerException; a value that is not a
		// Long throws ClassCastException.
		return ((Long)properties.get(key));
	}
	
	public float getFloat(String key)
	{
		return ((Float)properties.get(key));
	}
	
	public File getFile(String key)
	{
		return ((File)properties.get(key));
	}
	
	public SimpleDateFormat getDateFormat(String key)
	{
		return ((SimpleDateFormat)properties.get(key));
	}
	
	public void set(String key,Object val)
	{
		properties.put(key, val);
	}
	
}//GameProperties
