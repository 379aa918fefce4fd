package unnamed;

final class SampleData extends SizedNode {
   int sampleRate;
   int loopStart;
   int loopEnd;
   boolean looping;
   byte[] samples;

   // Resamples the data and rescales the rate and loop points accordingly.
   final SampleData adjustRange(Object[] im) {
      this.samples = ByteArrayResizer.resize(true, this.samples, im);
      int t = this.sampleRate;
      if (im[1] != null) {
         t = (int)(t * ((long)((int[])im[0])[1]) / (long)((int[])im[0])[0]);
      }

      this.sampleRate = t;
      if (this.loopStart == this.loopEnd) {
         this.loopStart = this.loopEnd = Filter.scalePosition(im, this.loopStart, (byte)117);
      } else {
         this.loopStart = Filter.scalePosition(im, this.loopStart, (byte)121);
         this.loopEnd = Filter.scalePosition(im, this.loopEnd, (byte)-35);
         if (this.loopStart == this.loopEnd) {
            --this.loopStart;
         }
      }

      return this;
   }

   SampleData(int te, byte[] ab, int start, int end, boolean looping) {
      this.sampleRate = te;
      this.samples = ab;
      this.loopStart = start;
      this.loopEnd = end;
      this.looping = looping;
   }

   SampleData(int te, byte[] ab, int start, int end) {
      this.sampleRate = te;
      this.samples = ab;
      this.loopStart = start;
      this.loopEnd = end;
   }
}
