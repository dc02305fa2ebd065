/*
 * Builds a Fresco image pipeline configuration for the given context. It turns on downsampling and
 * keeps memory chunks in buffer memory, and leaves everything else at the builder's defaults.
 */
package zxq.ytc.mylibe.utils;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public class ImagePipelineConfigUtils {

	public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
		return ImagePipelineConfig.newBuilder(context)
				.setDownsampleEnabled(true)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.build();
	}
}
