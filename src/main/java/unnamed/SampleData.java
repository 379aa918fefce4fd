/*
 * Holds sample bytes with their rate and loop points; resample converts all three together through
 * a resampler array.
 */
package unnamed;

final class SampleData extends SizedNode {
   int sampleRate;
   int loopStart;
   int loopEnd;
   boolean looping;
   byte[] samples;

   // Resamples the data and rescales the rate and loop points accordingly.
   final SampleData resample(Object[] resampler) {
      this.samples = ByteArrayResizer.resize(true, this.samples, resampler);
      int rate = this.sampleRate;
      if (resampler[1] != null) {
         // The rate is multiplied as a long before dividing, so for example 22050 with a ratio of
         // 44100 over 22050 gives 44100 without int overflow.
         rate = (int)(rate * ((long)((int[])resampler[0])[1]) / (long)((int[])resampler[0])[0]);
      }

      this.sampleRate = rate;
      if (this.loopStart == this.loopEnd) {
         this.loopStart = this.loopEnd = Filter.scalePosition(resampler, this.loopStart, (byte)117);
      } else {
         this.loopStart = Filter.scalePosition(resampler, this.loopStart, (byte)121);
         this.loopEnd = Filter.scalePosition(resampler, this.loopEnd, (byte)-35);
         // If separate scaling collapses a real loop to one point, the start moves back by one so
         // the loop keeps a length of 1.
         if (this.loopStart == this.loopEnd) {
            --this.loopStart;
         }
      }

      return this;
   }

   SampleData(int sampleRate, byte[] samples, int start, int end, boolean looping) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.loopStart = start;
      this.loopEnd = end;
      this.looping = looping;
   }

   SampleData(int sampleRate, byte[] samples, int start, int end) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.loopStart = start;
      this.loopEnd = end;
   }
}
