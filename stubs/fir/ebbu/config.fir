<?xml version="1.0" encoding="UTF-8"?>
<!-- Sample FIR "EBBU" (made-up data for tests and local runs): the FIR definition a download server serves, unpacked into fir/ebbu/. -->
<fir id="EBBU" name="Brussels" country="BE" date="20250101" revision="1">
  <origin><point lat="N0505405000" lon="E0042904000"/></origin>
  <trackcorrelation method="A"/>
  <rvsm enabled="true"/>
  <preset default="EBBR"/>
  <theme default="default"/>
  <range default="120"/>
  <magvar value="-1.5"/>
  <north value="false" autorotate="true"/>
  <label default="default"/>
</fir>
