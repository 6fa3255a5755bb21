package com.zenvono.game.resources.images;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Loads the images named in a list on the class path and holds them by key.
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	private final Map<String, BufferedImage> images = new ConcurrentHashMap<String, BufferedImage>();

	public static ImageLoader get() {
		return instance;
	}

	/**
	 * Reads a list from the class path: a line <code>key=file</code> each, the file relative
	 * to the list's folder; blank lines and lines starting with # are skipped.
	 *
	 * @return each key with the file's location, or null for a file that is not there
	 */
	public static Map<String, URL> readList(String listResource) throws IOException {
		InputStream in = ImageLoader.class.getResourceAsStream(listResource);
		if (in == null) {
			throw new IOException("List '" + listResource + "' not found");
		}
		String folder = listResource.substring(0, listResource.lastIndexOf('/') + 1);
		Map<String, URL> list = new LinkedHashMap<String, URL>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				int eq = line.indexOf('=');
				if (eq < 1) {
					throw new IOException("Line '" + line + "' of '" + listResource + "' is not key=file");
				}
				list.put(line.substring(0, eq).trim(), ImageLoader.class.getResource(folder + line.substring(eq + 1).trim()));
			}
		}
		return list;
	}

	public void load(String listResource) throws ImageException {
		try {
			for (Map.Entry<String, URL> item : readList(listResource).entrySet()) {
				BufferedImage image = item.getValue() == null ? null : ImageIO.read(item.getValue());
				if (image == null) {
					throw new ImageException("Cannot read the image '" + item.getKey() + "' of '" + listResource + "'");
				}
				images.put(item.getKey(), image);
			}
		} catch (IOException ex) {
			throw new ImageException(ex.getMessage());
		}
	}

	public BufferedImage getStaticImage(String key) {
		return images.get(key);
	}
}
